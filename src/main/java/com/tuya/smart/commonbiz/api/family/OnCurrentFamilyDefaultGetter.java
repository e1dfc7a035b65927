/*
 * Re-declares OnCurrentFamilyGetter's one callback unchanged. The androidx @Keep annotation keeps
 * this interface from being stripped when the app is shrunk.
 */
package com.tuya.smart.commonbiz.api.family;

import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;

import androidx.annotation.Keep;

@Keep
public interface OnCurrentFamilyDefaultGetter extends OnCurrentFamilyGetter{
    @Override
    void onCurrentFamilyInfoGet(long familyId, String familyName);
}
