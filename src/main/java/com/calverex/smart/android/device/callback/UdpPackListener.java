package com.calverex.smart.android.device.callback;

/**
 * Hears a UDP session: each packet the device sends (its type, data and sender) and each error.
 */
public interface UdpPackListener {
    void onDataReceived(long seqId, int dataType, byte[] data, String ip, int port);

    void onError(long seqId, int errorCode, String message);
}
