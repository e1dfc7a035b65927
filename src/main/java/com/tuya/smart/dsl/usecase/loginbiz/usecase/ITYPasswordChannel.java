/*
 * Validates a password synchronously, sets a password asynchronously from a TYPasswordDataModel
 * with an outcome callback, and registers a listener for when sign-in is needed.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;
import com.tuya.smart.dsl.usecase.loginbiz.model.TYPasswordDataModel;

public interface ITYPasswordChannel extends IBaseKeep {
    String NAME = "TYPasswordChannel";

    /**
     * 校验密码
     *
     * @return 没有校验失败不返回任何信息,校验失败返回错误信息
     */
    String checkPassword(String password);

    /**
     * 设置密码
     * 回调 {@link ITYPasswordChannel.ISettingPasswordCallback}
     */
    void settingPassword(TYPasswordDataModel model, ISettingPasswordCallback callback);

    /**
     * Takes no arguments, so whatever listener it installs is chosen by the implementation.
     */
    void setOnNeedLoginListener();

    /**
     * 设置密码成功或失败
     */
    public interface ISettingPasswordCallback {
        void onSuccess();

        void onError(ErrorInfo errorInfo);
    }
}
