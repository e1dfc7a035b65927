/*
 * Checked exception for write failures that carries nothing but a message.
 */
package com.tuya.sdk.ble.service.exception;

public class BleWriteException extends Exception {

    public BleWriteException(String msg) {
        super(msg);
    }
}
