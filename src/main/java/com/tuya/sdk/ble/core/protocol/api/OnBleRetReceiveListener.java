/*
 * Listener that takes a BleDps object, the same type OnBleDpsReceiveListener gets, through a
 * separate callback.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.BleDps;

public interface OnBleRetReceiveListener {

    void onRetReceive(BleDps bleDps);
}
