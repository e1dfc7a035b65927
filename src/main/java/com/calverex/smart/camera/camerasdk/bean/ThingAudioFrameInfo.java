package com.calverex.smart.camera.camerasdk.bean;

import androidx.annotation.Keep;

/**
 * What the camera's player reports with each block of decoded audio: its format, time and
 * playback position in the stream.
 */
@Keep
public class ThingAudioFrameInfo {
    public int nSampleRate;
    public int nChannelNum;
    public int nBitWidth;
    public long nTimeStamp;
    public long nProgress;
    public long nDuration;

    public int getSampleRate() {
        return nSampleRate;
    }

    public int getChannelNum() {
        return nChannelNum;
    }

    public int getBitWidth() {
        return nBitWidth;
    }

    public long getTimeStamp() {
        return nTimeStamp;
    }

    public long getProgress() {
        return nProgress;
    }

    public long getDuration() {
        return nDuration;
    }
}
