package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;

/**
 * A message heard from a device on the local network: its device, protocol and body.
 */
public class SocketResponse {
    @NonNull
    public String deviceId;

    public int type;

    @Nullable
    public Map<String, Object> message;
}
