package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IBleActivator;
import com.calverex.smart.sdk.api.IMultiModeActivator;

/**
 * The pairing entry for devices reached over the radio: each call hands out a new activator.
 */
public interface IActivator {

    /** Pairs a multi-mode (BLE + Wi-Fi) device, or turns its Wi-Fi on, or moves a Zigbee sub-device. */
    IMultiModeActivator newMultiModeActivator();

    /** Pairs a BLE-only device. */
    IBleActivator newBleActivator();
}
