package com.syteno.stencil.app;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.api.MicroContext;

/**
 * The running application as the stencil's screens reach it: its context, package name and label,
 * read when this class is first used (after the application has started), and the cloud
 * environments that a debug screen switches between.
 */
public final class StencilApp {

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    public static Context context = MicroContext.getApplication();

    public static String PACKAGE_NAME = context == null ? null : context.getPackageName();

    public static String appName = context == null ? null
            : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));

    private StencilApp() {
    }

    public static Application getInstance() {
        return MicroContext.getApplication();
    }
}
