package com.tuya.smart.beacon;

import unnamed.BeaconManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

/**
 * Pipeline step run at app start that starts beacon handling.
 */
public class TuyaBeaconAppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        BeaconManager.getInstance().start();
    }
}
