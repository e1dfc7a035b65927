/*
 * Reports validation success with no data, or failure as an error code and message.
 */
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();

    void onError(String code, String error);
}
