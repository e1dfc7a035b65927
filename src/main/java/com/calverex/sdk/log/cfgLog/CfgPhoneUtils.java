package com.calverex.sdk.log.cfgLog;

import java.util.UUID;

/**
 * Phone-side helpers of the configuration log.
 */
public class CfgPhoneUtils {

    /** A new random id, such as the app start id of a launch session. */
    public static String createUUID() {
        return UUID.randomUUID().toString();
    }
}
