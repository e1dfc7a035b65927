/*
 * Startup pipeline step that, when the app config enables statistics, first initializes the
 * StatManager singleton with the application and then launches StatLauncher.
 */
package com.tuya.smart.stat;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;
import unnamed.StatLauncher;
import unnamed.StatManager;

public class StatPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        reportStat();
    }

    public final void reportStat() {
        if (MicroContext.getConfig().isStatEnabled()) {
            StatManager.getInstance().init(MicroContext.getApplication());
            StatLauncher.launch(MicroContext.getApplication());
        }
    }
}
