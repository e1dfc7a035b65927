package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * The device whose firmware upgrade status is asked for.
 */
public class CheckOTAUpgradeStatusParams {
    public String deviceId;
}
