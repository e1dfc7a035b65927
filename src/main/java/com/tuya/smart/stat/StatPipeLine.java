package com.tuya.smart.stat;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

import unnamed.ServiceLocator;
import unnamed.StatLauncher;
import unnamed.StatManager;

/**
 * Startup pipeline step that turns on statistics only when the app configuration allows it.
 */
public class StatPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        reportStat();
    }

    /**
     * Initializes StatManager before launching, so the launcher runs against an initialized
     * manager. When stats are disabled, neither step runs.
     */
    public final void reportStat() {
        if (ServiceLocator.getConfig().isStatEnabled()) {
            StatManager.getInstance().init(ServiceLocator.getApplication());
            StatLauncher.launch(ServiceLocator.getApplication());
        }
    }
}
