/*
 * Contract for receivers that reassemble incoming frames and supply a session key.
 */
package com.tuya.sdk.ble.core.packet.v1;

public interface IV1ResponseReceiver {
    public byte[] parseDataReceived(byte[] data);

    public byte[] getSessionKey();

}
