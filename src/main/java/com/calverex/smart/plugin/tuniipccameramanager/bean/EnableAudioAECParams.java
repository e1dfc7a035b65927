package com.calverex.smart.plugin.tuniipccameramanager.bean;

/**
 * Switches a camera's echo cancellation.
 */
public class EnableAudioAECParams {
    public String deviceId;
    public Boolean enable;
}
