/*
 * Reports success with no data, or failure as a code and message.
 */
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {

    void onSuccess();

    void onError(String code, String error);
}
