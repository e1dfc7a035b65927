/*
 * Supplies the ConnectParam (uuid, login key and device id) for a connection; ConnectOpt holds one
 * of these delegates.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.ConnectParam;

public interface ProtocolRequestDelegate {


    ConnectParam getConnectParam();




}
