/*
 * Pipeline step whose run asks the AppInfoMonitor singleton to check its upload switch.
 */
package com.tuya.smart.tracker;

import com.tuya.android.tracker.core.AppInfoMonitor;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class NetworkRequestPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AppInfoMonitor.getInstance().checkUploadSwitch();
    }
}
