/*
 * Checked exception that carries nothing but a message and differs from its siblings only by type.
 */
package com.tuya.sdk.ble.service.exception;

public class BleLevelException extends Exception {

    public BleLevelException(String msg) {
        super(msg);
    }
}
