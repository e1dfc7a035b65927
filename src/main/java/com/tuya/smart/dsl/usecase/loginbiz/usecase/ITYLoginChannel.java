/*
 * Declares account sign-in, which reports success or an ErrorInfo through ILoginCallback, plus a
 * separate call made after an email bind succeeds.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;
import com.tuya.smart.dsl.usecase.loginbiz.model.TYLoginDataModel;

public interface ITYLoginChannel extends IBaseKeep {
    String NAME = "TYLoginChannel";

    /**
     * 账号登录
     * <p>
     * 回调 {@link ITYLoginChannel.ILoginCallback}
     */
    void login(TYLoginDataModel model, ILoginCallback callback);

    /**
     * 绑定成功后登录
     */
    void loginBindEmailSuccess();

    public interface ILoginCallback {
        void onSuccess();
        void onError(ErrorInfo errorInfo);
    }

}
