/*
 * Defines home error codes as string constants; @Keep stops code shrinking from removing or
 * renaming the class and each constant.
 */
package com.tuya.sdk.home.constant;

import androidx.annotation.Keep;

@Keep
public class HomeErrorCode {

    @Keep
    public static final String HOME_DEVICE_LIST_OBTAIN_ERROR = "10011";

    @Keep
    public static final String HOME_OBTAIN_ERROR = "1203431";

    @Keep
    public static final String HOME_PARSE_ERROR = "1203430";
}
