/*
 * Activation result: a beacon key and a flag for whether one is needed, matching the same-named
 * fields in PairParam.
 */
package com.tuya.sdk.ble.core.protocol.entity;

public class ActivatorResultParam {
    public String beaconKey;
    public boolean needBeaconKey;
}
