package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * A finished firmware upgrade: the device and the upgrade's result.
 */
public class OtaCompletedParams {
    public String deviceId;
    public int result;
}
