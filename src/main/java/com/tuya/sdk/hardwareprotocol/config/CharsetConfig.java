/*
 * Holds the shared charset name "UTF-8" as a string constant.
 */
package com.tuya.sdk.hardwareprotocol.config;

public class CharsetConfig {
    public static final String UTF_8 = "UTF-8";
}
