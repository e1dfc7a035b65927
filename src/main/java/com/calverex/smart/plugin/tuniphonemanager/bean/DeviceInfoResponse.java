package com.calverex.smart.plugin.tuniphonemanager.bean;

/**
 * The phone's CPU ABI, brand, model, system version and platform.
 */
public class DeviceInfoResponse {
    public String abi;
    public String brand;
    public String model;
    public String system;
    public String platform;
}
