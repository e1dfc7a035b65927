/*
 * Declares the callbacks a linked-account screen implements: link success, errors, the linked
 * member and a link dialog, plus inherited right-setting callbacks.
 */
package com.tuya.smart.familymember.view;

import com.calverex.smart.familymember.view.IRightSettingView;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface ILinkAccountView  extends IRightSettingView {

    void showLinkSuccess(String msg);

    void showErrorMessage(String msg);

    void showLinkError(String name, String msg);

    void showLinkedMember(MemberBean bean);

    void showLinkDialog(String cancel, String link, boolean select);
}
