package com.tuya.smart.crashcaught;

import unnamed.AbstractTask;
import unnamed.AppContextHolder;
import unnamed.CrashReporter;

/**
 * Startup task whose only job is to initialise the crash reporter with the application context.
 */
public class CrashCaughtPipleLine extends AbstractTask {
    @Override
    public void run() {
        CrashReporter.getInstance().init(AppContextHolder.getAppContext());
    }
}
