/*
 * Start-up pipeline step that, when run, initialises AppTracker with the application context, but
 * only in the main process.
 */
package com.tuya.smart.tracker;

import com.tuya.android.tracker.core.AppTracker;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.api.MicroContext;

public class AppStartPipeLine extends AbstractPipeLineRunnable {

    public final void initTracker() {
        // Any other process skips initialisation, so the tracker is not set up once per extra
        // process.
        if (LauncherApplicationAgent.i().isMainProcess()) {
            AppTracker.init(MicroContext.getApplication());
        }
    }

    @Override
    public void run() {
        initTracker();
    }
}
