/*
 * Extends the connect-parameter delegate with two asynchronous steps. One fetches an AuthKeyParam,
 * and the other sends a DeviceInfoRsp to the cloud and receives an ActivatorResultParam back.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.ActivatorResultParam;
import com.tuya.sdk.ble.core.protocol.entity.AuthKeyParam;
import com.tuya.sdk.ble.core.protocol.entity.DeviceInfoRsp;

public interface ProtocolActivatorDelegate extends ProtocolRequestDelegate {

    void requestAuthKey(ActionResponse<AuthKeyParam> response);


    void activatorToCloud(DeviceInfoRsp deviceInfoRsp, ActionResponse<ActivatorResultParam> response);
}
