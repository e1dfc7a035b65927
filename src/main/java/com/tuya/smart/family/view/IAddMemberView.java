/*
 * Callbacks for an add-member screen. By extending IRightSettingView, the same view also shows the
 * role dialog.
 */
package com.tuya.smart.family.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView {

    void setCountry(String code, String name, boolean isCodeChoose);

    void updateAccount(String account);

    void addMemberSuc(MemberBean bean);

    void addMemberFail(String errCode, String errMsg);

    void onGetFamilyName(String name);
}
