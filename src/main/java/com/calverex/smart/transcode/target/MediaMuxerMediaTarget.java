/*
 * Adds a switch to LiTr's muxer target: writeSampleData passes samples to the muxer only while
 * setEnabled(true) is in force.
 */
package com.calverex.smart.transcode.target;

import android.media.MediaCodec;

import androidx.annotation.NonNull;

import com.linkedin.android.litr.exception.MediaTargetException;

import java.nio.ByteBuffer;

/**
 * LiTr's muxer target; while it is not enabled it drops the samples it is given.
 */
public class MediaMuxerMediaTarget extends com.linkedin.android.litr.io.MediaMuxerMediaTarget implements MediaTarget {
    /**
     * Starts false, so every sample is dropped until setEnabled(true) is called.
     */
    private boolean enabled;

    public MediaMuxerMediaTarget(@NonNull String outputFilePath, int trackCount, int orientationHint,
                                 int outputFormat) throws MediaTargetException {
        super(outputFilePath, trackCount, orientationHint, outputFormat);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeSampleData(int targetTrack, @NonNull ByteBuffer buffer, @NonNull MediaCodec.BufferInfo info) {
        // Samples given while disabled are not kept; they are lost.
        if (enabled) {
            super.writeSampleData(targetTrack, buffer, info);
        }
    }
}
