package com.tuya.smart.bluet;

import unnamed.BlueBizManager;
import unnamed.BlueServiceManager;
import unnamed.PipeLine;

/**
 * Startup step that initialises the Bluetooth services before starting the business layer.
 */
public class TuyaBluetoothAppStartPipeLine extends PipeLine {
    @Override
    public void run() {
        BlueServiceManager.getInstance().init();
        BlueBizManager.getInstance().start();
    }
}
