package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.Nullable;
import java.util.Map;

/**
 * A message heard on the cloud channel: its device, protocol, topic, body and the body's data object.
 */
public class MqttResponse {
    @Nullable
    public String deviceId;

    @Nullable
    public Map<String, Object> message;

    @Nullable
    public Map<String, Object> messageData;

    public int protocol;

    @Nullable
    public String topic;
}
