/*
 * Defines connection state names and the link status codes offline 10, linking 11 and online 12,
 * which device status values are compared against.
 */
package com.tuya.sdk.ble.core;

public class ConnectConstant {
    public final static String STATE_CONNECTED = "CONNECTED";
    public final static String STATE_CONNECTING = "CONNECTING";
    public static final String STATE_CONNECT_BREAK = "CONNECT_BREAK";

    //连接状态
    public final static int LINK_STATUS_OFFLINE = 10;
    public final static int LINK_STATUS_LINKING = 11;
    public final static int LINK_STATUS_ONLINE = 12;


}
