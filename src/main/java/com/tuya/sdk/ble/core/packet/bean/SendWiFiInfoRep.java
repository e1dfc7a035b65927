/*
 * Reuses SimpleRep parsing, so status is true when the first byte is zero.
 */
package com.tuya.sdk.ble.core.packet.bean;

public class SendWiFiInfoRep extends SimpleRep {

}
