package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * A bird identification's device and the identification's id (its sn).
 */
public class IdentifyingBirdsParams {
    public String deviceId;
    public String identifier;
}
