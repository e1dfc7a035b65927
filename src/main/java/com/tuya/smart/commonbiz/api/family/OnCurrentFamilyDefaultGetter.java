package com.tuya.smart.commonbiz.api.family;

import androidx.annotation.Keep;

@Keep
public interface OnCurrentFamilyDefaultGetter extends OnCurrentFamilyGetter{
    @Override
    void onCurrentFamilyInfoGet(long familyId, String familyName);
}
