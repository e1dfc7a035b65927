/*
 * Checked exception for parameter failures that carries nothing but a message.
 */
package com.tuya.sdk.ble.service.exception;

public class BleParamException extends Exception {

    public BleParamException(String msg) {
        super(msg);
    }
}
