/*
 * Lets LiTr's passthrough renderer move audio frames to the encoder, giving each buffer filter its
 * turn in list order. init runs the parent first, then each filter's init. renderFrame runs each
 * filter and then the parent, so the encoder gets the changed bytes. release frees the filters
 * before the parent.
 */
package com.calverex.smart.transcode.render.audio;

import android.media.MediaFormat;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.filter.BufferFilter;
import com.linkedin.android.litr.codec.Encoder;
import com.linkedin.android.litr.codec.Frame;
import com.linkedin.android.litr.render.PassthroughSoftwareRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each decoded audio frame to the encoder (LiTr's passthrough renderer) after its buffer
 * filters have changed it.
 */
public class AudioRenderer extends PassthroughSoftwareRenderer {
    private final List<BufferFilter> filters;

    public AudioRenderer(@NonNull Encoder encoder) {
        this(encoder, null);
    }

    public AudioRenderer(@NonNull Encoder encoder, @Nullable List<BufferFilter> filters) {
        super(encoder);
        // A null list becomes an empty one; a given list is kept and used as it is.
        this.filters = filters == null ? new ArrayList<>() : filters;
    }

    @Override
    public void init(@Nullable Surface outputSurface, @Nullable MediaFormat sourceMediaFormat,
                     @Nullable MediaFormat targetMediaFormat) {
        super.init(outputSurface, sourceMediaFormat, targetMediaFormat);
        for (BufferFilter filter : filters) {
            // Each filter gets the source format, the format of the frames it will change.
            filter.init(sourceMediaFormat);
        }
    }

    @Override
    public void renderFrame(@Nullable Frame frame, long presentationTimeNs) {
        // A null frame goes to the parent with no filtering.
        if (frame != null) {
            for (BufferFilter filter : filters) {
                filter.apply(frame);
            }
        }
        super.renderFrame(frame, presentationTimeNs);
    }

    @Override
    public void release() {
        for (BufferFilter filter : filters) {
            filter.release();
        }
        super.release();
    }

    @Override
    public boolean hasFilters() {
        // True only when at least one filter was given.
        return !filters.isEmpty();
    }
}
