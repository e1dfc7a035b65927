package com.tuya.smart.android.crashhunteruploader;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.api.start.LauncherApplicationAgent;

public class CrashHunterPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        // Monitoring is set up only when the launcher agent reports itself enabled.
        if (LauncherApplicationAgent.getInstance().isEnabled()) {
            CrashHunterInit.init(LauncherApplicationAgent.getInstance().getApplication());
        }
    }
}
