/*
 * Receives one HomeBean on success, or an error code and message on failure.
 */
package com.tuya.smart.home.sdk.callback;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean homeBean);

    void onError(String errorCode, String errorMsg);
}
