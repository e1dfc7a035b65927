/*
 * Signals that the final activation step completed, or reports an error code and message.
 */
package com.tuya.sdk.bluemesh.local.proxy;

public interface CustomCodeForFinaleCallback {

    void onComplete();

    void onError(String code, String msg);
}
