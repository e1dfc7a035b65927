/*
 * Holds a plain-text audio result. The constructor stores the text and sets the inherited type
 * field to the normal-audio constant, so callers can branch on getType.
 */
package com.calverex.smart.android.ble.api.audio;

import com.calverex.smart.android.ble.api.audio.LEAudioResult;

public class AudioNoramlResult extends LEAudioResult{

    public AudioNoramlResult(String audioData) {
        this.audioData=audioData;
        type=LEAudioResult.TYPE_AUDIO_NORMAL;
    }

    private String audioData;

    public String getAudioData() {
        return audioData;
    }

    public void setAudioData(String text) {
        this.audioData = text;
    }
}
