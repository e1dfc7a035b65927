package com.calverex.utilscore.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/**
 * The running app's settings for the core utilities: its context, debug switch, cloud
 * environment and region. The region is the manifest's meta-data "region" (a ThingRegionEnum
 * value); a package that names none is international. The one-letter names are the short forms
 * that part of the callers use (c: region, e: made for China, f: debug).
 */
public final class ThingAppConfig {

    private static volatile Context appContext;
    private static volatile boolean debug;
    private static volatile ThingApiConfig.EnvConfig env = ThingApiConfig.EnvConfig.ONLINE;
    private static volatile ThingRegionEnum region;
    private static volatile boolean fullDateFormat;

    private ThingAppConfig() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        region = null;
    }

    public static void init(Context context, boolean isDebug, ThingApiConfig apiConfig) {
        init(context);
        debug = isDebug;
        if (apiConfig != null && apiConfig.getEnv() != null) {
            env = apiConfig.getEnv();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Whether dates are shown in full (with the year) rather than as month and day; off by default. */
    public static boolean useFullDateFormat() {
        return fullDateFormat;
    }

    public static void setUseFullDateFormat(boolean use) {
        fullDateFormat = use;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Whether the mini-app plug-in calls are reported to the report listeners: in debug builds.
     */
    public static boolean isReportEnabled() {
        return isDebug();
    }

    public static boolean isPreview() {
        return env == ThingApiConfig.EnvConfig.PREVIEW;
    }

    public static ThingRegionEnum getRegion() {
        ThingRegionEnum current = region;
        if (current == null) {
            current = readRegion();
            if (appContext != null) {
                region = current;
            }
        }
        return current;
    }

    private static ThingRegionEnum readRegion() {
        Context context = appContext;
        if (context == null) {
            return ThingRegionEnum.INTERNATION;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String value = metaData == null ? null : metaData.getString("region");
            if (value != null) {
                for (ThingRegionEnum candidate : ThingRegionEnum.values()) {
                    if (candidate.getValue().equals(value.toLowerCase(Locale.ROOT))) {
                        return candidate;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the package is the running one
        }
        return ThingRegionEnum.INTERNATION;
    }

    /**
     * Whether the app shows its alternate icon: the manifest's meta-data "alternate_icon" (false
     * when it names none).
     */
    public static boolean isAlternateIcon() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.getBoolean("alternate_icon", false);
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public static ThingRegionEnum getAppRegion() {
        return getRegion();
    }

    public static boolean isChina() {
        return getRegion() == ThingRegionEnum.CHINA;
    }
}
