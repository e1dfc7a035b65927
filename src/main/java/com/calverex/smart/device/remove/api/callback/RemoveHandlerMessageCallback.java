package com.calverex.smart.device.remove.api.callback;

/**
 * Receives a device's or group's removal result code (1019 removed, 1013 failed).
 */
public interface RemoveHandlerMessageCallback {
    void handleMessage(int code);
}
