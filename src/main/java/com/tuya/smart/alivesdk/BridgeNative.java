/*
 * Loads a native library and exposes its entry points for checking whether camera frames show a
 * live face, along with related setup, teardown and face rectangle and quality queries. Results
 * come back through the static Cb methods and detectAlive, each of which hands them to the
 * listener held in one of four static slots, set by the matching setter.
 */
package com.tuya.smart.alivesdk;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * Keep stops code shrinking from renaming or removing these members, since native binding finds
 * them by name.
 */
@Keep
public class BridgeNative {

    /**
     * Rotation codes start at 1 and are not in angle order: 270 is 3 and 180 is 4.
     */
    public final static int ROTATION_0 = 1;
    public final static int ROTATION_90 = 2;
    public final static int ROTATION_270 = 3;
    public final static int ROTATION_180 = 4;

    //活体验证动作
    public final static int TY_AP_ACTION_BLINK = 1;     ///< 眨眼
    public final static int TY_AP_ACTION_NOD_HEAD = 2; ///< 点头
    public final static int TY_AP_ACTION_SHAKE_HEAD = 3;  ///< 左右摇头
    public final static int TY_AP_ACTION_OPEN_MOUTH = 4;  ///< 张嘴

    //活体验证结果
    public final static int TY_AP_RESULT_ALIVE = 0;        ///< 活体（当前视频帧是否为真人）
    public final static int TY_AP_RESULT_FAKE = 1;         ///< 假体
    public final static int TY_AP_RESULT_MULTI_FACE = 2;   ///< 视频中出现了多张人脸
    public final static int TY_AP_RESULT_NO_FACE = 3;      ///< 当前视频帧无人脸
    public final static int TY_AP_RESULT_SPOOF_FAKE = 4; ///< 长时间未检测到活体信号，则认为是假体
    public final static int TY_AP_RESULT_CONTINUOUS_FAKE = 5;  ///< 一段时间内，视频帧为假体的帧超过一定占比，则认为是假体
    public final static int TY_AP_RESULT_ACTION_FAKE = 6; ///< 动作活体检测验证不通过


    static {
        // Runs once when the class is first used, so the library is loaded before any native
        // method call; if loading fails, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("tysmart_opencv_business");
    }

    public static native boolean init_anti_spoof(String modelPath);

    public static native boolean send_yv12_frame(ByteBuffer y, int width, int height, int rotation, long timestamp,
                                                 boolean isFace);

    public static native boolean verify_action(int action);

    public static native boolean get_face_rect_info(ByteBuffer y, int width, int height, int rotation, long timeStamp,
                                                    boolean tryGetRect);

    public static native boolean get_face_quality(ByteBuffer y, int width, int height, int rotation, long timeStamp,
                                                  boolean faceQuality);

    public static native void discard_verify();

    public static native void set_spoof_ratio(float ban);

    public static native void destroy_anti_spoof();

    public static native void set_verify_timeout_ms(long timeout);

    /**
     * Each slot holds at most one listener; a later setter call replaces it and null turns that
     * path off.
     */
    private static AlgCallback callback;

    private static BenchmarkCallback sBenchmarkCallback;

    private static FaceBoundaryCallback sFaceBoundaryCallback;

    private static FaceQualityCallback sFaceQualityCallback;

    //获取算法的版本号
    public static native String get_alg_version();

    /**
     * Returns -1 when no benchmark listener is set, otherwise the listener's value unchanged.
     */
    public static int detectAlive(String path, int timeout) {
        // Reading the field once into a local means the null check and the call use the same
        // listener even if a setter runs meanwhile.
        BenchmarkCallback benchmarkCallback = sBenchmarkCallback;
        if (benchmarkCallback == null) {
            return -1;
        } else {
            return benchmarkCallback.detect(path, timeout);
        }
    }

    /**
     * With no listener set, the result is dropped without notice.
     */
    public static void verifyResultCb(int faceIndex, int result, FrameData frameData) {
        AlgCallback algCallback = callback;
        if (algCallback != null) {
            algCallback.onVerifyResult(faceIndex, result, frameData);
        }
    }

    public static void faceBoundaryResultCb(int x, int y, int width, int height, int angle) {
        FaceBoundaryCallback faceBoundaryCallback = sFaceBoundaryCallback;
        if (faceBoundaryCallback != null) {
            faceBoundaryCallback.onFaceBoundary(x, y, width, height, angle);
        }
    }

    public static void faceQualityResultCb(boolean isValid, float quality, float angle) {
        FaceQualityCallback faceQualityCallback = sFaceQualityCallback;
        if (faceQualityCallback != null) {
            faceQualityCallback.onFaceQuality(isValid, quality, angle);
        }
    }

    /**
     * The parameter shadows the field, so the class name is needed to assign the static.
     */
    public static void setBenchmarkCallback(BenchmarkCallback sBenchmarkCallback) {
        BridgeNative.sBenchmarkCallback = sBenchmarkCallback;
    }

    public static void setCallback(AlgCallback callback) {
        BridgeNative.callback = callback;
    }

    public static void setFaceBoundaryCallback(FaceBoundaryCallback faceBoundaryCallback) {
        BridgeNative.sFaceBoundaryCallback = faceBoundaryCallback;
    }

    public static void setFaceQualityCallback(FaceQualityCallback faceQualityCallback) {
        BridgeNative.sFaceQualityCallback = faceQualityCallback;
    }
}
