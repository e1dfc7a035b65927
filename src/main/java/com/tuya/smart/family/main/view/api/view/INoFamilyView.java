/*
 * Callbacks that show an error or a family, and report a newly created family.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

public interface INoFamilyView {
    void showError(String errorCode, String error);
    void showFamily(FamilyBean familyBean);
    void onFamilyCreated(FamilyBean currentFamilyBean);
}
