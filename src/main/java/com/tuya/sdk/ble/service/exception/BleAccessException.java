/*
 * Checked exception for access failures that carries nothing but a message.
 */
package com.tuya.sdk.ble.service.exception;

/********************** 异常类 *******************/
public class BleAccessException extends Exception {

    public BleAccessException(String msg) {
        super(msg);
    }
}
