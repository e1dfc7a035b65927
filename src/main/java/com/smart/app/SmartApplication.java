package com.smart.app;

import com.calverex.sample.BuildConfig;
import com.calverex.smart.initializer.AppInitializer;
import com.calverex.stencil.app.ApiConfig;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.crashcaught.CrashCaughtPipleLine;
import com.tuya.smart.crashcaught.tuya.SmartCrashReportInit;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The app's Application. Hilt builds its component first (Hilt_SmartApplication); then
 * AppInitializer wires the SDK, the router and the start-up pipeline, with the keys and channel
 * that the build gives the app. Crash catching (its start step, CrashCaughtPipleLine) starts before
 * all of it, so that a crash while the app starts is caught too, and sends its reports once the SDK knows the app id.
 */
@HiltAndroidApp
public class SmartApplication extends Hilt_SmartApplication {

    /** Scheme of the app's own route links (fenriRa://home, ...). */
    static final String ROUTER_SCHEME = "fenriRa";

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash catching start step (no start stage names it) reads the app from the launcher agent.
        LauncherApplicationAgent.getInstance().init(this);
        new CrashCaughtPipleLine().run();
        boolean isDebug = BuildConfig.IS_APP_DEBUG;
        ApiConfig apiConfig = AppInitializer.createApiConfig(isDebug, this);
        AppInitializer.initializeSdk(this, BuildConfig.THING_SMART_APPKEY, BuildConfig.THING_SMART_SECRET,
                apiConfig, ROUTER_SCHEME, BuildConfig.THING_SMART_TTID, isDebug);
        SmartCrashReportInit.endInitApp();
    }
}
