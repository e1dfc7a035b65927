/*
 * Holds, without change after construction, everything needed to move one track from a MediaSource
 * to a MediaTarget: the source and target track indices, the optional decoder, renderer and
 * encoder, and the MediaFormat to write. Instances come only from the nested Builder. The Builder
 * fixes the source, the source index and the target when it is created, and the other parts can be
 * set in any order before build.
 */
package com.calverex.smart.transcode;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linkedin.android.litr.codec.Decoder;
import com.linkedin.android.litr.codec.Encoder;
import com.linkedin.android.litr.render.Renderer;
import com.linkedin.android.litr.io.MediaSource;
import com.calverex.smart.transcode.target.MediaTarget;

public class TrackTransform {
    @NonNull
    private final MediaSource source;

    private final int sourceTrackIndex;

    @NonNull
    private final MediaTarget target;

    private final int targetTrackIndex;

    /**
     * The decoder, renderer, encoder and output format are null unless they were set on the
     * Builder.
     */
    @Nullable
    private final Decoder decoder;

    @Nullable
    private final Encoder encoder;

    @Nullable
    public Decoder getDecoder() {
        return decoder;
    }

    @Nullable
    public Encoder getEncoder() {
        return encoder;
    }

    @NonNull
    public MediaSource getSource() {
        return source;
    }

    @NonNull
    public MediaTarget getTarget() {
        return target;
    }

    @Nullable
    public Renderer getRenderer() {
        return renderer;
    }

    public int getSourceTrackIndex() {
        return sourceTrackIndex;
    }

    @Nullable
    public MediaFormat getOutputFormat() {
        return outputFormat;
    }

    public int getTargetTrackIndex() {
        return targetTrackIndex;
    }

    @Nullable
    private final Renderer renderer;

    @Nullable
    private final MediaFormat outputFormat;


    private TrackTransform(@NonNull MediaSource source, @Nullable Decoder decoder, @Nullable Renderer renderer, @Nullable Encoder encoder, @NonNull MediaTarget target, @Nullable MediaFormat outputFormat, int sourceTrackIndex, int targetTrackIndex) {
        this.source = source;
        this.decoder = decoder;
        this.renderer = renderer;
        this.encoder = encoder;
        this.target = target;
        this.outputFormat = outputFormat;
        this.sourceTrackIndex = sourceTrackIndex;
        this.targetTrackIndex = targetTrackIndex;
    }

    public static class Builder {
        @NonNull
        private final MediaSource source;

        private final int sourceTrackIndex;

        @Nullable
        private MediaFormat outputFormat;

        @NonNull
        private final MediaTarget target;

        private int targetTrackIndex;

        @Nullable
        private Decoder decoder;

        @Nullable
        private Encoder encoder;

        @Nullable
        private Renderer renderer;

        /**
         * The target index starts equal to the source index. For example, Builder(source, 2,
         * target) writes to target track 2 unless setTargetTrackIndex(0) sends it to track 0
         * instead.
         */
        public Builder(@NonNull MediaSource source, int trackIndex, @NonNull MediaTarget target) {
            this.source = source;
            this.sourceTrackIndex = trackIndex;
            this.target = target;
            this.targetTrackIndex = trackIndex;
        }

        @NonNull
        public TrackTransform build() {
            // Parts that were never set pass through as null. Each call to build yields a new
            // object that shares the same parts.
            return new TrackTransform(source, decoder, renderer, encoder, target, outputFormat, sourceTrackIndex, targetTrackIndex);
        }

        /**
         * Each setter returns this so calls can be chained. Passing null clears a part that was
         * set earlier.
         */
        @NonNull
        public Builder setDecoder(@Nullable Decoder decoder) {
            this.decoder = decoder;
            return this;
        }

        @NonNull
        public Builder setEncoder(@Nullable Encoder encoder) {
            this.encoder = encoder;
            return this;
        }

        @NonNull
        public Builder setRenderer(@Nullable Renderer renderer) {
            this.renderer = renderer;
            return this;
        }

        @NonNull
        public Builder setOutputFormat(@Nullable MediaFormat outputFormat) {
            this.outputFormat = outputFormat;
            return this;
        }

        @NonNull
        public Builder setTargetTrackIndex(int targetTrackIndex) {
            this.targetTrackIndex = targetTrackIndex;
            return this;
        }
    }
}
