/*
 * Callback that delivers one hardware response per call: the device id, an integer hardware code,
 * a success flag and the raw message bytes.
 */
package com.calverex.smart.interior.device;

public interface IDeviceHardwareResponseListener {
    void onResponse(String devId, int hardwareCode, boolean success, byte[] message);
}
