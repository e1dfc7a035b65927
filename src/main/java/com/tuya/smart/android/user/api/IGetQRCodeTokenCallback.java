/*
 * Delivers a token string on success, or an error code and message on failure.
 */
package com.tuya.smart.android.user.api;

public interface IGetQRCodeTokenCallback {
    void onSuccess(String tokenStr);
    void onError(String code, String error);
}
