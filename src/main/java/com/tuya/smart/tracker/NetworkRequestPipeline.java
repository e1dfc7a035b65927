package com.tuya.smart.tracker;

import com.tuya.android.tracker.core.AppInfoMonitor;

import unnamed.PipeLine;

public class NetworkRequestPipeline extends PipeLine {
    @Override
    public void run() {
        // Checks whether the monitor's upload switch permits uploading when this pipeline runs.
        AppInfoMonitor.getInstance().checkUploadSwitch();
    }
}
