package com.calverex.stencil.app;

/**
 * Whether this app runs as the UI SDK build, where the home screen consumes back presses itself
 * and a page that opens the home screen is finished behind it. The full app is not the UI SDK
 * build. c() is the short name that older callers use.
 */
public final class AppUiSdkConfig {

    private static final boolean UI_SDK = false;

    private AppUiSdkConfig() {
    }

    public static boolean isUiSdk() {
        return UI_SDK;
    }

    public static boolean shouldFinishCaller() {
        return UI_SDK;
    }

    public static boolean c() {
        return UI_SDK;
    }
}
