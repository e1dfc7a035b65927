package com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean;

/**
 * Parameters of getLocalDeviceConfigWithDevId: the device whose local configuration is asked for.
 */
public class Param {
    public String devId;
}
