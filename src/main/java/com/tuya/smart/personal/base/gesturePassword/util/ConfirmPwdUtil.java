/*
 * Declares only an empty nested listener interface, with no fields or methods.
 */
package com.tuya.smart.personal.base.gesturePassword.util;

public class ConfirmPwdUtil {

    public interface ConfirmPwdListener {
    }
}
