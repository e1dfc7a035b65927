package com.calverex.smart.sdk;

import android.app.Application;

import com.calverex.smart.api.start.LauncherApplicationAgent;

import de.greenrobot.event.EventBus;

/**
 * The SDK's static entry points: its application, its event bus, and the account's region and
 * location that ThingBaseSdk keeps.
 */
public class ThingSdk {

    /** The application that the start handed to the launcher agent. */
    public static Application getApplication() {
        return LauncherApplicationAgent.getInstance().getApplication();
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static boolean isForeignAccount() {
        return ThingBaseSdk.isForeignAccount();
    }

    public static boolean isForeginAccount() {
        return isForeignAccount();
    }

    public static String getLatitude() {
        return ThingBaseSdk.getLatitude();
    }

    public static String getLongitude() {
        return ThingBaseSdk.getLongitude();
    }
}
