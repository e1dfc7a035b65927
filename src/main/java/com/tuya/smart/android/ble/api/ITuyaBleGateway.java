package com.tuya.smart.android.ble.api;

/**
 * The older SDK's BLE gateway manager, which the blue service plugin hands out.
 * Its callers only hand it on; none calls a member of it.
 */
public interface ITuyaBleGateway {
}
