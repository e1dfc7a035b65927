package com.calverex.utilscore.core;

import android.app.Application;

import com.calverex.utilscore.config.ThingApiConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.logger.ILogger;
import com.calverex.utilscore.ui.IToast;

/**
 * Start-up of the core utilities: the app hands in its application, channel, debug switch, logger,
 * toast and cloud environment. The one-letter name is the short form that part of the callers use.
 */
public final class ThingUtilsCore {

    private static volatile ILogger logger;
    private static volatile IToast toast;
    private static volatile String channel;

    private ThingUtilsCore() {
    }

    public static void init(Application application, String appChannel, boolean debug, ILogger appLogger,
                            IToast appToast, ThingApiConfig apiConfig) {
        channel = appChannel;
        logger = appLogger;
        toast = appToast;
        ThingAppConfig.init(application, debug, apiConfig);
    }

    public static ILogger getLogger() {
        return logger;
    }

    public static IToast getToast() {
        return toast;
    }

    public static String getChannel() {
        return channel;
    }
}
