/*
 * Display contract for linking an account to a member, also extending IRightSettingView; it
 * receives link status, the linked member or account, and link and unlink outcomes.
 */
package com.calverex.smart.family.familymember.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface ILinkAccountView extends IRightSettingView{

    void showLinkStatus(String haveAccount, String exUser, boolean isEx);

    void showLinkedMember(MemberBean memberBean);

    void showLinkedAccount(String account);

    void showLinkError(String errorMsg);

    void showUnlinkResult(String errCode, String errorMsg);
}
