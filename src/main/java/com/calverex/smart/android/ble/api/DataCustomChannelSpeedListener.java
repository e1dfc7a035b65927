package com.calverex.smart.android.ble.api;

import com.tuya.smart.android.ble.api.DataChannelListener;

/**
 * Listens to a file sent on a device's BLE data channel: its progress in percent, then success or
 * failure. A data channel's success with a result is a success of the send.
 */
public interface DataCustomChannelSpeedListener extends DataChannelListener {
    void onProgress(int progress);

    void onSuccess();

    @Override
    default void onSuccess(String result) {
        onSuccess();
    }
}
