package com.calverex.smart.audiofilerecorder;

import android.content.Context;

import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.mp3codec.ThingMP3CodecManager;

/**
 * Hands out file recorders. init readies the MP3 codec that an "mp3" recorder encodes with; a
 * "wav" recorder needs no codec.
 */
public final class ThingAudioFileRecorderManager {

    private ThingAudioFileRecorderManager() {
    }

    public static void init(Context context) {
        ThingMP3CodecManager.init();
    }

    public static ThingAudioFileRecorderInterface createAudioFileRecorder() {
        return new ThingAudioFileRecorder();
    }
}
