package com.calverex.smart.android.device.callback;

/**
 * The outcome of one payload sent on a UDP session: its sequence number and 0, or an error code.
 */
public interface SendUdpCallback {
    void onSend(long seq, int errorCode);
}
