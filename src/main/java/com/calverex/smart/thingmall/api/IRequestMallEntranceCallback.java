/*
 * Callback for the mall entrance request; it reports whether the entrance is enabled, or an error
 * code with a message.
 */
package com.calverex.smart.thingmall.api;

import androidx.annotation.Keep;

@Keep
public interface IRequestMallEntranceCallback {
    void onSuccess(boolean enabled);
    void onError(String errorCode, String errorMsg);
}
