package com.calverex.smart.api.start;

import android.app.Application;

/**
 * Holds the running application for the framework; SmartInitializer.init hands it in at start-up.
 */
public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Application application;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
