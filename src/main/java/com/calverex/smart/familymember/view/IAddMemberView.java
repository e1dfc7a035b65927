/*
 * Declares the callbacks a presenter uses to drive an add-member screen: confirm dialogs that may
 * ask for a password, error and plain messages, titled prompts, member details and a float
 * progress value, plus the right-setting callbacks inherited from IRightSettingView.
 */
package com.calverex.smart.familymember.view;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView {
    void showConfirmDialog(String title, String message, boolean requirePassword);

    void showErrorMessage(String errorMessage);

    void showMemberInfo(MemberBean info);

    void showMessage(String message);

    void showPrompt(String title, String message);

    void setProgress(float progress);
}
