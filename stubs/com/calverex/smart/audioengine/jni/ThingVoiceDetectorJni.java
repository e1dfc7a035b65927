// Stand-in for the maker's native audio engine SDK (no registry serves it, and the machine has no
// microphone for it): no voice detector can be made (handle 0), and every call on one fails with -1.
package com.calverex.smart.audioengine.jni;

import com.calverex.smart.audioengine.callback.ThingPlayerListener;
import com.calverex.smart.audioengine.callback.ThingVoiceDetectorListener;

public class ThingVoiceDetectorJni {
    public static long create() {
        return 0L;
    }

    public static int destroy(long handle) {
        return -1;
    }

    public static int enableAudioArichmetic(long handle, String setting) {
        return -1;
    }

    public static int initialize(long handle, int sampleRate, int channels, int encodeCodecType, int level,
                                 int maxVoiceInMS, int noVoiceInMS, int audioInputSource, int androidAudioMode) {
        return -1;
    }

    public static int initWithJson(long handle, String json) {
        return -1;
    }

    public static int start(long handle, ThingVoiceDetectorListener listener) {
        return -1;
    }

    public static int stop(long handle) {
        return -1;
    }

    public static int startPlayback(long handle, ThingPlayerListener listener) {
        return -1;
    }

    public static int stopPlayback(long handle) {
        return -1;
    }
}
