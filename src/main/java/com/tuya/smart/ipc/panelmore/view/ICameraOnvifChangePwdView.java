/*
 * View exposing the new and confirmation password inputs, plus a way to clear them.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.calverex.smart.android.mvp.view.IView;

public interface ICameraOnvifChangePwdView extends IView {
    String getNewPassword();

    String getConfirmPassword();

    void clearPasswordInput();
}
