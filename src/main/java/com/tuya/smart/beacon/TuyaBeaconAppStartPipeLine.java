package com.tuya.smart.beacon;

import unnamed.BeaconManager;
import unnamed.PipeLine;

/**
 * Pipeline step run at app start that starts beacon handling.
 */
public class TuyaBeaconAppStartPipeLine extends PipeLine {
    @Override
    public void run() {
        BeaconManager.getInstance().start();
    }
}
