/*
 * Checked exception that carries only an error message.
 */
package com.tuya.smart.rnplugin.tyrctofficialgeofencemanager.bean;

public class InvalidParamException extends Exception {
    public InvalidParamException(String errorMsg) {
        super(errorMsg);
    }
}
