/*
 * Holds two fixed version strings as constants for comparison elsewhere.
 */
package com.tuya.sdk.device.config;

/**
 * 版本更新固定列表
 *
 */
public class CadVerisonConfig {
    public final static String VERSION_1_0_1 = "1.0.1";
    public final static String VERSION_1_0_2 = "1.0.2";


}
