package com.calverex.smart.transcode.filter;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linkedin.android.litr.codec.Frame;

/**
 * A filter that changes a decoded frame's bytes in place (audio PCM) before it is encoded.
 */
public interface BufferFilter {

    void init(@Nullable MediaFormat mediaFormat);

    void apply(@NonNull Frame frame);

    void release();
}
