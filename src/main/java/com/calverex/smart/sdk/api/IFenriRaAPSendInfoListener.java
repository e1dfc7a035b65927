package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.PauseStateData;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;

/**
 * Hears an AP pairing: its steps, failure and paired device, and also a pairing that paused to
 * wait for other Wi-Fi values and the hand-over of the Wi-Fi values to a secure device.
 */
public interface IFenriRaAPSendInfoListener extends ISyteNoActivatorListener {

    default void onActivatorStatePauseCallback(PauseStateData state) {
    }

    void didPassWIFIToSecurityLevelDeviceWithUUID(int state, String uuid);
}
