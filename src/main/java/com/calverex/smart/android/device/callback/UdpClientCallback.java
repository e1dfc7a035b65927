package com.calverex.smart.android.device.callback;

/**
 * Hears the downloads of a UDP file client: a file's progress in percent, then its end with 0 or an
 * error code.
 */
public interface UdpClientCallback {
    void onProgress(long clientId, String fileId, int progress);

    void onFinish(long clientId, String fileId, int errorCode);
}
