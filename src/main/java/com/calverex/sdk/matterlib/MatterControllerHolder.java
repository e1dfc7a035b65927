package com.calverex.sdk.matterlib;

import chip.devicecontroller.ChipDeviceController;

/**
 * Holds the app's one Matter device controller: made on first use, and made anew after a reset
 * (a commissioning closes the controller it used). Written from its callers.
 */
public final class MatterControllerHolder {

    private static final MatterControllerHolder INSTANCE = new MatterControllerHolder();

    private ChipDeviceController deviceController;

    private MatterControllerHolder() {
    }

    public static MatterControllerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized ChipDeviceController getDeviceController() {
        if (deviceController == null) {
            deviceController = new ChipDeviceController();
        }
        return deviceController;
    }

    /** Drops the held controller, so the next caller gets a new one. */
    public synchronized void resetController() {
        deviceController = null;
    }
}
