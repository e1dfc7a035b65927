package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * A message to a device over the cloud channel: the protocol number and the body.
 */
public class MqttMessage {
    @NonNull
    public String deviceId;

    @NonNull
    public Map<String, Object> message;

    public int protocol;

    @Nullable
    public Map<String, Object> options;
}
