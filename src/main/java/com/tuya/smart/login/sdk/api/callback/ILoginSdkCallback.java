/*
 * Generic result callback: a LoginError on failure, or the typed response value on success.
 */
package com.tuya.smart.login.sdk.api.callback;

import unnamed.LoginError;

public interface ILoginSdkCallback<ResponseValue> {
    void onFailure(LoginError loginError);

    void onSuccess(ResponseValue responseValue);
}
