/*
 * Declares one callback that hands each chunk of received data to the implementer as a byte array.
 */
package com.tuya.smart.quiclib.callback;

public interface OnQuicDataRecvCallback {
    void onQuicDataRecv(byte[] bytes);
}
