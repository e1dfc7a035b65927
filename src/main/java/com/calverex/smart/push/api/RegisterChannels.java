package com.calverex.smart.push.api;

import com.calverex.smart.android.common.utils.L;

/**
 * The push channels that a phone maker's channel falls back to when its registration fails (Umeng's
 * and XG's push). Neither SDK is in this app, so CheckPackageExistUtils never finds one and the
 * makers' managers never call these; they keep which fallback channel was registered, so that one
 * is registered once and unregistered with the maker's channel.
 */
public final class RegisterChannels {
    private static final String TAG = "Push-RegisterChannels";
    private static boolean umeng;
    private static boolean xg;

    private RegisterChannels() {
    }

    public static synchronized void registerUmeng() {
        L.i(TAG, "register umeng");
        umeng = true;
    }

    public static synchronized void registerXg() {
        L.i(TAG, "register xg");
        xg = true;
    }

    public static synchronized void unregisterUmeng() {
        umeng = false;
    }

    public static synchronized void unregisterXg() {
        xg = false;
    }

    public static void registUmeng() {
        registerUmeng();
    }

    public static void registXG() {
        registerXg();
    }

    static synchronized boolean isUmengRegistered() {
        return umeng;
    }

    static synchronized boolean isXgRegistered() {
        return xg;
    }
}
