/*
 * An otherwise empty utility class that holds one empty nested listener interface.
 */
package com.tuya.smart.personal_gesture_password.util;

public class ConfirmPwdUtil {
    public interface ConfirmPwdListener{}
}
