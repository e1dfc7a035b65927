package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Switches a camera's automatic gain control.
 */
public class EnableAudioAGCParams {
    public String deviceId;
    public Boolean enable;
}
