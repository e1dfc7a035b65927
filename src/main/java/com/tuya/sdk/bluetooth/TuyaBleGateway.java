package com.tuya.sdk.bluetooth;

import com.tuya.smart.android.ble.api.ITuyaBleGateway;

/** The BLE service plug-in's BLE gateway (in no file; {@link ITuyaBleGateway} has no member). */
public class TuyaBleGateway implements ITuyaBleGateway {
}
