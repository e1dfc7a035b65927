/*
 * Receives app broadcast messages and the integer result of a send.
 */
package com.calverex.smart.android.device.callback;

import androidx.annotation.Keep;

@Keep
public interface SendCallback {
    void onAppBroadcastReceived(String message);
    void onSendComplete(int result);
}
