package com.calverex.smart.advertisement.api.pid.bean

/**
 * <p>
 *      type location:
 *     0: Home page;
 *     1: Device page.
 * </p>
 */
enum class ShowLocationType(val value: Int) {
    /**
     * The numeric value, not the ordinal, is what PidAdvertiseConfig.showLocation stores and
     * defaults to.
     */
    APP_HOME(0),
    DEVICE_SPECIFIC(1);
}
