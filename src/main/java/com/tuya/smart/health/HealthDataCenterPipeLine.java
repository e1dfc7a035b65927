package com.tuya.smart.health;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import unnamed.HealthDataCenter;

public class HealthDataCenterPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        // Starts the health data center only once the launcher reports ready; otherwise this run
        // does nothing.
        if (LauncherApplicationAgent.getInstance().isReady()) {
            HealthDataCenter.getInstance().start();
        }
    }
}
