package com.tuya.sdk.ble.core.protocol.entity;

/**
 * Data points a BLE device reports or answers, as the BLE flow's dps and reply listeners
 * (OnBleDpsReceiveListener, OnBleRetReceiveListener) receive them (in no file; written from those
 * listeners). No members: nothing reads one.
 */
public class BleDps {
}
