/*
 * Callbacks for a family list screen: the loaded list, and a family deleted or added.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

import java.util.List;

public interface IFamilyManageView {

    void showFamilyList(List<FamilyBean> list);

    void showFamilyDeleted(FamilyBean familyBean);

    void showFamilyAdded(FamilyBean familyBean);

}
