package com.calverex.stencil.app;

import android.app.Application;
import android.content.pm.PackageInfo;

/** The app-wide settings that start-up fixes: the application, its channel and the debug switch. */
public final class GlobalConfig {

    public static boolean DEBUG;
    /** The debug switch under its short name. */
    public static boolean a;

    private static Application application;
    private static String channel;

    private GlobalConfig() {
    }

    public static void init(Application app, String appChannel, boolean isDebug) {
        application = app;
        channel = appChannel;
        DEBUG = isDebug;
        a = isDebug;
    }

    public static Application a() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /** The channel that the app was built for. */
    public static String getChannel() {
        return channel;
    }

    public static String getVersionName() {
        if (application == null) {
            return "";
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
