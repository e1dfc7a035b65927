package com.calverex.smart.activator.ui.kit.utils;

import com.calverex.basic.split.LargeScreen;

/**
 * The activator screens' view of the screen size (missing in the first commit, written from its
 * callers): whether the app runs on a large screen, as the split screens decide it.
 */
public final class ActivatorLargeScreenWrapper {

    private ActivatorLargeScreenWrapper() {
    }

    public static boolean isLargeScreen() {
        return LargeScreen.isLargeScreen();
    }
}
