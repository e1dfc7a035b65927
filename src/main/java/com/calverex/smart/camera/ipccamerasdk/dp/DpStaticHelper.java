package com.calverex.smart.camera.ipccamerasdk.dp;

/**
 * One-off reads of a camera's data points by code.
 */
public final class DpStaticHelper {

    private DpStaticHelper() {
    }

    /** The data point's current value, or null when the device or the data point is unknown. */
    public static <T> T getCurrentValue(String devId, String dpCode, Class<T> clazz) {
        DpHelper helper = new DpHelper(devId);
        try {
            return helper.getCurrentValue(dpCode, clazz);
        } finally {
            helper.onDestroy();
        }
    }
}
