/*
 * Declares a two-step sign-out: logout runs asynchronously and answers through ILogoutCallback,
 * while logoutCompleted is a separate signal rather than part of that callback.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYLogoutChannel extends IBaseKeep {
    String NAME = "TYLogoutChannel";

    /**
     * 退出登录
     * <p>
     * 回调 {@link ITYLogoutChannel.ILogoutCallback}
     */
    void logout(ILogoutCallback callback);

    /**
     *  调用 logoutCompleted 表示退出登录全业务流程已走完
     */
    void logoutCompleted();

    /**
     * 退出登录回调
     */
    public interface ILogoutCallback {
        void onSuccess();
        void onError(ErrorInfo errorInfo);
    }
}
