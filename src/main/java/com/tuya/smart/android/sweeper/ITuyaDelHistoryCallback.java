/*
 * Outcome callback for deleting history: success, or an error code and a message.
 */
package com.tuya.smart.android.sweeper;

public interface ITuyaDelHistoryCallback {
    void onSuccess();
    void onError(String code, String error);
}
