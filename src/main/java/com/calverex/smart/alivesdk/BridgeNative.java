/*
 * Bridges Java to a native face anti-spoof library that the static block loads. Static native
 * methods set up, configure and feed the native side with YV12 frames, and static Java methods
 * ending in Cb hand results back to whichever listener was last registered through the matching
 * setter. All listener state lives in static fields, so there is one listener of each kind per
 * process, and a result that arrives while its listener is null is dropped. detectAlive works the
 * other way, passing a path and action mask to a registered benchmark callback.
 */
package com.calverex.smart.alivesdk;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * Keeps the class and its members from being renamed or stripped by code shrinking, so they stay
 * reachable by name.
 */
@Keep
public class BridgeNative {

    public static final int THING_AP_ACTION_BLINK = 1;
    public static final int THING_AP_ACTION_NOD_HEAD = 2;
    public static final int THING_AP_ACTION_SHAKE_HEAD = 3;
    public static final int THING_AP_ACTION_OPEN_MOUTH = 4;

    public static final int THING_AP_RESULT_ALIVE = 0;
    public static final int THING_AP_RESULT_FAKE = 1;
    public static final int THING_AP_RESULT_MULTI_FACE = 2;
    public static final int THING_AP_RESULT_NO_FACE = 3;
    public static final int THING_AP_RESULT_SPOOF_FAKE = 4;
    public static final int THING_AP_RESULT_CONTINUOUS_FAKE = 5;
    public static final int THING_AP_RESULT_ACTION_FAKE = 6;

    /**
     * Rotation codes are not degree values: 0° is 1, 90° is 2, 270° is 3 and 180° is 4, so passing
     * 90 is not the same as ROTATION_90.
     */
    public static final int ROTATION_0 = 1;
    public static final int ROTATION_90 = 2;
    public static final int ROTATION_270 = 3;
    public static final int ROTATION_180 = 4;

    /**
     * Receives verifyResultCb results; null until setCallback is called, and replaced by each
     * later call.
     */
    private static AlgCallback callback = null;
    private static BenchmarkCallback sBenchmarkCallback = null;
    private static FaceBoundaryCallback sFaceBoundaryCallback = null;
    private static FaceQualityCallback sFaceQualityCallback = null;

    public static native boolean init_anti_spoof(String path);

    public static native void destroy_anti_spoof();

    public static native void set_spoof_ratio(float ratio);

    public static native void set_verify_timeout_ms(long timeout_ms);

    public static native boolean verify_action(int action);

    public static native boolean send_yv12_frame(ByteBuffer buffer, int w, int h, int rotation, long timeStampMillis, boolean needMirror);

    public static native void discard_verify();

    public static native boolean get_face_rect_info(ByteBuffer buffer, int w, int h, int rotation, long timeStampMillis, boolean needMirror);

    public static native boolean get_face_quality(ByteBuffer buffer, int w, int h, int rotation, long timeStampMillis, boolean needMirror);

    public static void faceBoundaryResultCb(int left, int right, int top, int bottom, int centerX) {
        if (sFaceBoundaryCallback != null) {
            sFaceBoundaryCallback.onFaceBoundaryResult(left, right, top, bottom, centerX);
        }
    }

    public static void faceQualityResultCb(boolean facePresence, float fishEyeScore, float frontalScore) {
        if (sFaceQualityCallback != null) {
            sFaceQualityCallback.onFaceQualityResult(facePresence, fishEyeScore, frontalScore);
        }
    }

    public static int detectAlive(String path, int actionMask) {
        // With no benchmark callback registered, detectAlive returns -1 and nothing else runs.
        if (sBenchmarkCallback == null) {
            return -1;
        }
        return sBenchmarkCallback.detectAlive(path, actionMask);
    }

    public static void setCallback(AlgCallback cb) {
        callback = cb;
    }

    public static void setBenchmarkCallback(BenchmarkCallback cb) {
        sBenchmarkCallback = cb;
    }

    public static void setFaceBoundaryCallback(FaceBoundaryCallback faceBoundaryCallback) {
        sFaceBoundaryCallback = faceBoundaryCallback;
    }

    public static void setFaceQualityCallback(FaceQualityCallback faceQualityCallback) {
        sFaceQualityCallback = faceQualityCallback;
    }

    /**
     * Forwards the status, the current action index and the frame to the listener set by
     * setCallback, or does nothing if none is set.
     */
    public static void verifyResultCb(int status, int currentActionIndex, FrameData frameData) {
        if (callback != null) {
            callback.onVerifyResult(status, currentActionIndex, frameData);
        }
    }

    public static native String get_alg_version();

    static {
        // Runs when the class is first initialized, before any native method can be called; if the
        // library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError.
        System.loadLibrary("fenrira_opencv_business");
    }
}
