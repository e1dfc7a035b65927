/*
 * Declares the callbacks an add-member screen implements: showing a loaded member, toasts, a
 * confirm dialog, a progress value, and name or account errors, on top of the inherited
 * right-setting callbacks.
 */
package com.tuya.smart.familymember.view;

import com.calverex.smart.familymember.view.IRightSettingView;

import com.calverex.smart.family.base.api.bean.MemberBean;

public interface IAddMemberView extends IRightSettingView {

    void showMemberInfo(MemberBean roomBean);

    void showToast(String msg);

    void showConfirmDialog(String cancel, String confirm, boolean select);

    void setProgress(float v);

    void showNameError(String msg);

    void showAccountError(String name, String msg);
}
