/*
 * Reports an error, a newly created family, or a newly joined family.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.bean.FamilyBean;

public interface INoFamilyView {
    void onError(String errCode, String errMsg);

    void onFamilyCreated(FamilyBean familyBean);

    void onFamilyJoined(FamilyBean familyBean);
}
