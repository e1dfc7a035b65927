/*
 * Receives Ap config events tagged with a protocol version: a numeric result with a token, or a
 * reported device-info string.
 */
package com.tuya.smart.android.device.callback;

import com.tuya.smart.android.device.TuyaNetworkInterface;

public interface ApConfigUDPDataCallback {

    void OnApConfigResultCallback(TuyaNetworkInterface.ProtocolVersion version, int result, String token);

    void OnApConfigDeviceInfoReportCallback(TuyaNetworkInterface.ProtocolVersion version, String result);
}
