/*
 * Pipeline step that, when run, starts the shared beacon manager's singleton instance.
 */
package com.calverex.smart.beacon;

import unnamed.BeaconManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class ThingBeaconAppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        BeaconManager.getInstance().start();
    }
}
