/*
 * Display contract for adding a member, extending IRightSettingView so the same object also
 * receives the rights-setting callbacks; each method takes ready values to show.
 */
package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView{

    void showNameAndAccount(String name, String account);

    void showError(String err);

    void showRadius(float radius);

    void showTip(String tip);

    void showMemberDetail(MemberBean bean);

    void showAccountStatus(String account, String status, boolean isUserEx);
}
