/*
 * Startup pipeline step that initializes the tracker with a DataReporter as its sink and gives
 * AppInfoMonitor the application context, but only when the launcher agent reports ready.
 */
package com.calverex.smart.tracker;

import com.calverex.android.tracker.core.AppTracker;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.tracker.upload.DataReporter;

/**
 * desc   : tracker 管道命令启动项
 */
public class AppStartPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        initTracker();
    }

    private void initTracker() {
        if (LauncherApplicationAgent.getInstance().isReady()) {
            AppTracker.init(MicroContext.getApplication(), new DataReporter());
            AppInfoMonitor.getInstance().attachContext(MicroContext.getApplication());
        }
    }
}
