package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * A device whose MQTT messages a mini app listens to.
 */
public class MQTTDeviceListenerParams {
    @NonNull
    public String deviceId;
}
