package com.calverex.smart.camera.camerasdk.bean;

import androidx.annotation.Keep;

/**
 * What the camera's player reports with each decoded video frame: size, codec, frame rate, key
 * frame flag, and the frame's time and playback position in the stream.
 */
@Keep
public class ThingVideoFrameInfo {
    public int nWidth;
    public int nHeight;
    public int codecId;
    public int nFrameRate;
    public int nIsKeyFrame;
    public long nTimeStamp;
    public long nProgress;
    public long nDuration;
    private boolean firstFrame;
    /** The frame's place and kind among a multi-lens camera's pictures; -1 for a camera's one picture. */
    public int index = -1;
    public int type = -1;
    /** The frame's SEI text (what the camera adds to the stream beside the picture), when it carries one. */
    public String seiInfo;

    public int getWidth() {
        return nWidth;
    }

    public int getHeight() {
        return nHeight;
    }

    public int getCodecId() {
        return codecId;
    }

    public int getFrameRate() {
        return nFrameRate;
    }

    public int getIsKeyFrame() {
        return nIsKeyFrame;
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

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public boolean isFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(boolean firstFrame) {
        this.firstFrame = firstFrame;
    }
}
