/*
 * Receives the outcome of an authorization query: either an error code and message, or a result
 * flag with data.
 */
package com.tuya.smart.privacy.setting.api;

import com.calverex.smart.sdk.bean.privacy.PrivacyAuthorizationBean;

public interface IAuthorizationStatusCallback {
    void onError(String code, String message);

    void onResult(boolean result, PrivacyAuthorizationBean bean);
}
