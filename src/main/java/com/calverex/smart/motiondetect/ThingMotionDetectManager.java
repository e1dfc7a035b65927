/*
 * Loads the native ThingMotionDetectSDK library through init and creates MotionDetectConfig
 * objects from a mode and a cnf value. The volatile flag records whether loading succeeded, so
 * later init calls skip loading after a success but try again after a failure.
 */
package com.calverex.smart.motiondetect;

import androidx.annotation.Keep;

@Keep
public class ThingMotionDetectManager {
    private static final String TAG = "ThingMotionDetectManager";
    private static volatile boolean mIsLibLoaded;

    public ThingMotionDetectManager() {
    }

    public static MotionDetectConfig createDefaultConfig(int mode, int cnf) {
        return new MotionDetectConfig(mode, cnf);
    }

    private static void loadLibraries() {
        System.out.println("Loading ThingMotionDetectSDK libs");
        if (!mIsLibLoaded) {
            try {
                System.loadLibrary("ThingMotionDetectSDK");
                mIsLibLoaded = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                System.err.println("loadLibrary failed: " + e.getMessage());
                mIsLibLoaded = false;
            }
        }
    }

    public static void init() {
        loadLibraries();
    }
}
