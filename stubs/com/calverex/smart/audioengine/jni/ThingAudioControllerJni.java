// Stand-in for the maker's native audio engine SDK (no registry serves it, and the machine has no
// audio device for it): no controller can be made (handle 0), and every call on one fails.
package com.calverex.smart.audioengine.jni;

import com.calverex.smart.audioengine.callback.ThingAudioControllerListener;

public class ThingAudioControllerJni {
    public static long create(ThingAudioControllerListener callback, String name) {
        return 0L;
    }

    public static void destroy(long handle) {
    }

    public static int startRecord(long handle) {
        return -1;
    }

    public static void stopRecord(long handle) {
    }

    public static void startPlayback(long handle) {
    }

    public static int stopPlayback(long handle) {
        return -1;
    }

    public static int setRecordParameters(long handle, int sampleRate, int channelCount) {
        return -1;
    }

    public static void setPlaybackParameters(long handle, int sampleRate, int channelCount) {
    }

    public static boolean isRecording(long handle) {
        return false;
    }

    public static boolean isPlaying(long handle) {
        return false;
    }
}
