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

    /** The older callers' name: the switches stand on this object itself. */
    public static ThingAppConfig getAppConfigBean(Context context) {
        return get(context);
    }

    /** Whether the package offers the Alexa (Echo) link; the pack config's "is_echo_support". */
    public boolean isSupportEcho() {
        return PackConfig.getBoolean("is_echo_support", false);
    }

    /** Whether the package offers the Google Home link; the pack config's "is_google_home_support". */
    public boolean isSupportGoogleHome() {
        return PackConfig.getBoolean("is_google_home_support", false);
    }

    /** Whether scenes may be pinned as shortcuts; the pack config's "is_scene_shortcut_support". */
    public boolean isSupportSceneShortCut() {
        return PackConfig.getBoolean("is_scene_shortcut_support", false);
    }

    /** Whether voice control is offered; the pack config's "is_speech_support". */
    public boolean isSupportSpeech() {
        return PackConfig.getBoolean("is_speech_support", false);
    }
}
