package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Switches a camera's noise suppression.
 */
public class EnableAudioNSParams {
    public String deviceId;
    public Boolean enable;
}
