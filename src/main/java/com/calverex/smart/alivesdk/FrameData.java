/*
 * Mutable holder for one frame: width, height, the raw bytes, a millisecond timestamp and an eof
 * int. The constructor fills all five fields, and each has a plain getter and setter. The byte
 * array is stored and returned as given, not copied, so changes made through one reference show
 * through the other.
 */
package com.calverex.smart.alivesdk;

import androidx.annotation.Keep;

/**
 * Kept from shrinking so the class, its constructor and accessors keep their names.
 */
@Keep
public class FrameData {
    public FrameData(int width, int height, byte[] frameData, long timestampMillis, int eof) {
        this.width = width;
        this.height = height;
        this.frame_data = frameData;
        this.timestamp_millis = timestampMillis;
        this.eof = eof;
    }

    private int eof;
    private int width;
    private int height;
    private byte[] frame_data;
    private long timestamp_millis;

    public int getEof() {
        return eof;
    }

    public byte[] getFrame_data() {
        return frame_data;
    }

    public int getHeight() {
        return height;
    }

    public long getTimestamp_millis() {
        return timestamp_millis;
    }

    public int getWidth() {
        return width;
    }

    public void setEof(int eof) {
        this.eof = eof;
    }

    public void setFrame_data(byte[] frame_data) {
        this.frame_data = frame_data;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTimestamp_millis(long timestamp_millis) {
        this.timestamp_millis = timestamp_millis;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
