package com.calverex.smart.plugin.tuniotamanager.bean;

/**
 * The device whose firmware upgrade is opened.
 */
public class OpenOTAUpgradeParams {
    public String deviceId;
}
