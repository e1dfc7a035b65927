/*
 * Firmware update input: an int type, the raw firmware bytes, a version string and a product id.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class BleOtaParam {

    public int type;

    public byte[] firmwareData;

    public String version;

    public String productId;
}
