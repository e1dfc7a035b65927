/*
 * Builds a HunterConfig around a new MonitorInfoProcessor and starts bundle monitoring. The
 * Application passed in is kept in the static app field, which MonitorInfoProcessor uses for its
 * warning toasts. The lifecycle callbacks are registered on the Application returned by
 * LauncherApplicationAgent.
 */
package com.tuya.smart.android.crashhunteruploader;

import android.app.Application;

import com.tuya.smart.android.crashhunter.bundle.BundleLargeTool;
import com.tuya.smart.android.crashhunter.bundle.HunterConfig;
import com.calverex.smart.api.start.LauncherApplicationAgent;

public class CrashHunterInit {

    public static Application app;

    public static void init(Application application) {
        app = application;
        MonitorInfoProcessor processor = new MonitorInfoProcessor();
        HunterConfig config = new HunterConfig.Builder()
                .crashProcessor(processor)
                .build();

        BundleLargeTool.startHunting(LauncherApplicationAgent.getInstance().getApplication(), config);
    }
}
