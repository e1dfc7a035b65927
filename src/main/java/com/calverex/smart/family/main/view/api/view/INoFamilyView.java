/*
 * Callbacks for a screen with no family: a create error, or a family created or joined.
 */
package com.calverex.smart.family.main.view.api.view;

import com.calverex.smart.family.bean.FamilyBean;

public interface INoFamilyView {

    void showCreateError(String errorCode, String errorMsg);

    void showFamilyCreated(FamilyBean familyBean);

    void showFamilyJoined(FamilyBean familyBean);

}
