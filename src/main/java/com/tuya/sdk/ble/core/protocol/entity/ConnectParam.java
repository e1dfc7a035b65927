/*
 * Connection credentials handed out by ProtocolRequestDelegate.getConnectParam: a uuid, a login
 * key and a device id.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class ConnectParam {
     public String uuid;
     public String loginKey;
     public String devId;
}
