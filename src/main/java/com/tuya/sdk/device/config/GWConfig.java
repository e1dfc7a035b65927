/*
 * Holds a single float constant, BV, fixed at 3.0.
 */
package com.tuya.sdk.device.config;

public class GWConfig {
    public static final float BV = 3.0f;
}
