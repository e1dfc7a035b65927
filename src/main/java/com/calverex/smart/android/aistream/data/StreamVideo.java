package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Stream Video Data
 */

public class StreamVideo extends StreamData{


    /**
     * Video file path
     */
    @Nullable
    public String filePath;

    /**
     * Raw data of the video
     */
    @Nullable
    public byte[] payload;

    /**
     * Video codec type @VideoCodecType
     */
    @Nullable
    public Integer codecType;

    /**
     * Video width (pixels), maximum supported width is 65535
     */
    @Nullable
    public Integer width;

    /**
     * Video height (pixels), maximum supported height is 65535
     */
    @Nullable
    public Integer height;

    /**
     * Frames per second, a non-zero positive integer. Ranging from 1 to 120
     */
    @Nullable
    public Integer fps;

    /**
     * Sample rate
     */
    @Nullable
    public Integer sampleRate;

    /**
     * Presentation timestamp in milliseconds. aligned with the media module.
     */
    public long timestamp;

    /**
     * Presentation timestamp (PTS) calculated in microseconds, indicating the timestamp for each frame's playback.
     */
    public long pts;

    /**
     * This annotation is source-only. Nothing checks that codecType is a Constants.VideoCodec
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoCodecType{}

    /**
     * All boxed fields start out null, and timestamp and pts start at 0.
     */
    public StreamVideo(){}

}
