/*
 * Reports a password reset result: success with no data, or an error code and message.
 */
package com.calverex.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
