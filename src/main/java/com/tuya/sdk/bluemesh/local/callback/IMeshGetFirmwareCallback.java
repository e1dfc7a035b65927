/*
 * Callback that receives a firmware string, or an error code and message.
 */
package com.tuya.sdk.bluemesh.local.callback;

public interface IMeshGetFirmwareCallback {
    void onSuccess(String firmware);
    void onError(String code, String error);
}
