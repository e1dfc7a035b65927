/*
 * Reports whether the current session is anonymous and deletes that anonymous account
 * asynchronously, signaling the outcome through a callback that receives either success or an
 * ErrorInfo.
 */
package com.tuya.smart.dsl.usecase.loginbiz.usecase;

import com.tuya.smart.dsl.base.ErrorInfo;
import com.tuya.smart.dsl.base.IBaseKeep;

public interface ITYAnonymousChannel extends IBaseKeep {
    String NAME = "TYAnonymousChannel";

    boolean isAnonymousLogin();

    void deleteAnonymousAccount(IDeleteAnonymousAccountCallback callback);

    public interface IDeleteAnonymousAccountCallback {
        void onSuccess();

        void onError(ErrorInfo errorInfo);
    }
}
