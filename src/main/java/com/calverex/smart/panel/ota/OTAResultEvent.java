package com.calverex.smart.panel.ota;

/**
 * A device's firmware upgrade has finished, with its result.
 */
public class OTAResultEvent {
    private final String deviceId;
    private final int result;

    public OTAResultEvent(String deviceId, int result) {
        this.deviceId = deviceId;
        this.result = result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getResult() {
        return result;
    }
}
