/*
 * Listener that receives uploaded data points as a BleDps object.
 */
package com.tuya.sdk.ble.core.protocol.api;

import com.tuya.sdk.ble.core.protocol.entity.BleDps;

public interface OnBleDpsReceiveListener {

    void onDpsUpload(BleDps bleDps);
}
