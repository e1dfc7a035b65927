package com.tuya.smart.camera.camerasdk.util;

import com.calverex.smart.android.common.utils.L;

/**
 * The camera SDK's log: hands on to the app's log.
 */
public class Lg {
    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
