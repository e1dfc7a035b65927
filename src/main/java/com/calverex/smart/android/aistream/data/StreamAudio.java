package com.calverex.smart.android.aistream.data;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * Stream Audio Data
 */

public class StreamAudio extends StreamData{


    /**
     * strData:The audio data itself, max 16 KB
     * Set to null if file is used
     */
    @Nullable
    public byte[] payload;

    /**
     * strPath:Audio file path; use this field instead of strData if the audio is larger than 16 KB
     * strData would be empty, strPath have the actual data if filePath is used
     */
    @Nullable
    public String filePath;

    /**
     * Audio encoding type @AudioCodecType
     */
    @Nullable
    public Integer codecType;

    /**
     * Audio sample rate (samples/sec)
     * Standard 8000,
     * MAX:0xFF FF FF FF (42,949,672,95k/s);
     */
    @Nullable
    public Integer sampleRate;

    /**
     * Number of audio channels @AudioChannel
     */
    @Nullable
    public Integer channels;

    /**
     * Audio quantization bit depth (not encoding bits; typically 8, 16, 32)
     */
    @Nullable
    public Integer bitDepth;

    /**
     * Presentation timestamp in milliseconds. aligned with the media module.
     */
    public long timestamp;

    /**
     * Presentation timestamp (PTS) calculated in microseconds according to audio frame parameters, indicating the timestamp for each frame's playback.
     * The calculation method is: pts += (nbSamples * 1000000 / sampleRate)
     */
    public long pts;

    /**
     * Audio encoding type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioCodecType {}

    /**
     * Audio channel
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioChannel {}

    /**
     * This no-argument constructor leaves every boxed field null and both timestamps at 0, so
     * callers must fill them in before sending.
     */
    public StreamAudio() {}

    /**
     * This constructor sets only the in-memory payload and never filePath. It suits chunks that
     * carry their audio data directly in payload.
     */
    public StreamAudio(byte[] payload,
                       int dataId,
                       int streamFlag,
                       long timestamp,
                       long pts,
                       @AudioCodecType int codecType,
                       int sampleRate,
                       @AudioChannel int channels,
                       int bitDepth) {
        // The array reference is stored as given, not copied, so changing the array before the
        // send finishes changes the data that is sent.
        this.payload = payload;
        this.dataId = dataId;
        this.streamFlag = streamFlag;
        this.timestamp = timestamp;
        this.pts = pts;
        // Each primitive int is autoboxed into its Integer field, so these fields are never null
        // after this constructor.
        this.codecType = codecType;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }
}
