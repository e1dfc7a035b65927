/*
 * Connect result passed to ConnectActionResponse.onSuccess, holding device info, the connect type
 * and a paired flag.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class ConnectRsp {

    public DeviceInfoRsp deviceInfoRsp;

    public int connectType ;

    public boolean pairedSuccess;

}
