/*
 * Reports push errors to whichever AbsErrorStatService MicroServiceManager returns for the class
 * name, looked up again on every call. When no service is registered, the report is dropped
 * without any error.
 */
package com.tuya.smart.pushcenter.error;

import java.util.Map;
import com.calverex.smart.api.service.MicroServiceManager;

/**
 * Push 纠错
 */

public class PushExceptionStatHelper {


    public static void statException(String errorCode, String errorMessage, Map<String, String> params) {
        AbsErrorStatService service =
                MicroServiceManager.getInstance().getService(AbsErrorStatService.class.getName());
        if (service != null) {
            service.statException(errorCode, errorMessage, params);
        }
    }

    /** A code of the enum, reported with its own message. */
    public static void statException(PushErrorCodeEnum code, Map<String, String> params) {
        statException(code.getErrorCode(), code.getErrorMessage(), params);
    }
}
