/*
 * Holds error message constants, currently one for a rejected BSSID.
 */
package com.tuya.sdk.config.bean;

public class ErrorConfig {
    //地址异常
    public static final String ILLEGAL_BSSID = "Illegal bssid";
}
