package com.calverex.stencil.config;

import android.content.Context;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The app package's feature switches as the home screen reads them. init hands the context to the
 * core utilities' config as well.
 */
public final class ThingAppConfig {

    private static volatile ThingAppConfig instance;

    private ThingAppConfig() {
    }

    public static void init(Context context) {
        if (context != null) {
            com.calverex.utilscore.config.ThingAppConfig.init(context);
        }
        get(context);
    }

    public static ThingAppConfig get(Context context) {
        if (instance == null) {
            synchronized (ThingAppConfig.class) {
                if (instance == null) {
                    instance = new ThingAppConfig();
                }
            }
        }
        return instance;
    }

    /** Whether the package shows scenes; the pack config's "is_scene_support". */
    public boolean isSupportScene() {
        return PackConfig.getBoolean("is_scene_support", false);
    }
}
