package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * A message to a device over the local network socket.
 */
public class SocketMessage {
    @NonNull
    public String deviceId;

    @NonNull
    public Map<String, Object> message;

    @Nullable
    public Map<String, Object> options;
}
