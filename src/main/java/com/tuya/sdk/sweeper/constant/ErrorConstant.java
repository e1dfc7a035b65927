/*
 * Error code strings returned to callbacks for locally detected failures.
 */
package com.tuya.sdk.sweeper.constant;

public interface ErrorConstant {
    public interface Code {
        String ERROR_LOCAL = "-1001";
        String ERROR_NOT_SUPPORT_SHARE_DEVICE = "-1002";
    }
}
