/*
 * Callback for an asynchronous mall URL request; it receives either the URL or an error code with
 * a message.
 */
package com.calverex.smart.thingmall.api;

import androidx.annotation.Keep;

@Keep
public interface IGetMallUrlCallback {
    void onSuccess(String url);
    void onError(String errorCode, String errorMsg);
}
