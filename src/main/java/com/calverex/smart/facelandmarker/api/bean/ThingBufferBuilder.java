/*
 * Describes a raw image buffer together with its width, height and format code. Only the timestamp
 * can change after construction; it starts at 0 until setTimestamp is called.
 */
package com.calverex.smart.facelandmarker.api.bean;

import java.nio.ByteBuffer;

public class ThingBufferBuilder {
    public static final int IMAGE_FORMAT_RGBA = 1;
    private final ByteBuffer buffer;
    private final int height;
    private final int width;
    private final int imageFormat;
    private long timestampMs;

    /**
     * Defaults the format to 1, which is the same value as IMAGE_FORMAT_RGBA.
     */
    public ThingBufferBuilder(ByteBuffer buffer, int width, int height) {
        this(buffer, width, height, 1);
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getHeight() {
        return height;
    }

    public int getImageFormat() {
        return imageFormat;
    }

    public long getTimestamp() {
        return timestampMs;
    }

    public int getWidth() {
        return width;
    }

    public void setTimestamp(long timestampMs) {
        this.timestampMs = timestampMs;
    }


    /**
     * Keeps the given ByteBuffer reference itself, so later writes to it or position changes on it
     * show through getBuffer.
     */
    public ThingBufferBuilder(ByteBuffer buffer, int width, int height, int imageFormat) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.imageFormat = imageFormat;
        this.timestampMs = 0L;
    }
}
