/*
 * Callbacks for a family list: show the list and report a family selected or deleted.
 */
package com.tuya.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {
    void showFamilies(List<FamilyBean> familyList);
    void onFamilySelected(FamilyBean familyBean);
    void onFamilyDeleted(FamilyBean familyBean);
}
