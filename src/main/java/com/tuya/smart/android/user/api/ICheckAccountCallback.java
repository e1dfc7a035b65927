/*
 * Reports an account check result: success with no data, or an error code and message.
 */
package com.tuya.smart.android.user.api;

public interface ICheckAccountCallback {

    void onSuccess();

    void onError(String code, String error);
}
