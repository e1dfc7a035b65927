/*
 * Checked exception for connection failures that carries nothing but a message.
 */
package com.tuya.sdk.ble.service.exception;

public class BleConnectionException extends Exception {

    public BleConnectionException(String msg) {
        super(msg);
    }
}
