package com.calverex.smart.audioengine.api;

import com.calverex.smart.audioengine.callback.ThingAudioControllerListener;

/**
 * One recording and playback channel of the audio engine; the int calls answer 0 on success and
 * -1 when the controller was not initialized.
 */
public interface ThingAudioControllerInterface {
    boolean initialize(ThingAudioControllerListener callback);

    void deInitialize();

    int startRecord();

    int stopRecorc();

    int startPlayback();

    int stopPlayback();

    int setRecordParameters(int sampleRate, int channelCount);

    int setPlaybackParameters(int sampleRate, int channelCount);

    boolean isRecording();

    boolean isPlaying();
}
