// Stand-in for the maker's native audio engine SDK (no registry serves it): no quality detector can
// be made (handle 0), and every call on one fails with -1.
package com.calverex.smart.audioengine.jni;

import com.calverex.smart.audioengine.api.QualityDetectionParams;
import com.calverex.smart.audioengine.callback.QualityScoresCallback;

import java.nio.ByteBuffer;

public class ThingAudioQualityDetectorJni {
    public static long create() {
        return 0L;
    }

    public static void destroy(long handle) {
    }

    public static int initialize(long handle, QualityDetectionParams params, QualityScoresCallback callback) {
        return -1;
    }

    public static int addAudioData(long handle, ByteBuffer near, int nearLength, ByteBuffer far, int farLength) {
        return -1;
    }

    public static void reset(long handle) {
    }
}
