/*
 * Fixed set of transformation settings: quality, optional GL and buffer filter lists, the media
 * range to process, and flags for audio, rotation and fast start. The nested Builder collects the
 * values, and build passes them to the private constructor. When no range was given, the
 * constructor fills in one that covers the whole media.
 */
package com.calverex.smart.transcode;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.transcode.filter.BufferFilter;
import com.calverex.smart.transcode.filter.video.GlFilter;
import com.linkedin.android.litr.io.MediaRange;

import java.util.List;

public class TransformationOptions {

    @IntRange
    public final int quality;

    @Nullable
    public final List<GlFilter> glFilters;

    @Nullable
    public final List<BufferFilter> bufferFilters;

    @NonNull
    public final MediaRange range;

    public final boolean hasAudio;

    public final boolean autoRotate;

    public final boolean fastStart;

    private TransformationOptions(@IntRange int quality,
                                  @Nullable List<GlFilter> glFilters,
                                  @Nullable List<BufferFilter> bufferFilters,
                                  @Nullable MediaRange range,
                                  boolean hasAudio,
                                  boolean autoRotate,
                                  boolean fastStart) {
        this.quality = quality;
        this.glFilters = glFilters;
        this.bufferFilters = bufferFilters;
        // A null range becomes 0 to Long.MAX_VALUE, so range is never null after construction.
        this.range = range == null ? new MediaRange(0, Long.MAX_VALUE) : range;
        this.hasAudio = hasAudio;
        this.autoRotate = autoRotate;
        this.fastStart = fastStart;
    }

    public static class Builder {

        /**
         * Quality starts at 100. The builder has setters only for autoRotate and range, so build
         * leaves both filter lists null and hasAudio and fastStart false.
         */
        @IntRange
        private int quality = 100;

        @Nullable
        private List<GlFilter> glFilters;

        @Nullable
        private List<BufferFilter> bufferFilters;

        @Nullable
        private MediaRange range;

        private boolean hasAudio;

        private boolean autoRotate;

        private boolean fastStart;

        @NonNull
        public TransformationOptions build() {
            return new TransformationOptions(quality, glFilters, bufferFilters, range, hasAudio, autoRotate, fastStart);
        }

        @NonNull
        public Builder setAutoRotate(boolean autoRotate) {
            this.autoRotate = autoRotate;
            return this;
        }

        @NonNull
        public Builder setRange(@NonNull MediaRange range) {
            this.range = range;
            return this;
        }

    }
}
