/*
 * Declares callbacks for linking and unlinking an account to a member: a confirm dialog that can
 * require a password, the linked member, plain messages, and link and unlink errors, where a link
 * error carries only a code.
 */
package com.calverex.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface ILinkAccountView extends IRightSettingView {
    void showConfirmDialog(String title, String message, boolean requirePassword);

    void showLinkError(String errorCode);

    void showLinkedMember(MemberBean member);

    void showMessage(String message);

    void showUnlinkError(String errorCode, String errorMessage);
}
