/*
 * Keeps one process-wide panel version number that callers set and read back unchanged.
 */
package com.tuya.smart.camera.base.utils;

public final class PanelVersionUtil {
    private PanelVersionUtil() {
    }

    /**
     * Starts at 1 until setCurrentPanelVersion is called.
     */
    private static int mCurrentPanelVersion = 1;

    public static int getCurrentPanelVersion() {
        return mCurrentPanelVersion;
    }

    public static void setCurrentPanelVersion(int currentPanelVersion) {
        PanelVersionUtil.mCurrentPanelVersion = currentPanelVersion;
    }
}
