/*
 * Callback through which a decoder hands back each decoded frame with its length and dimensions.
 */
package com.calverex.smart.videocodec.api;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

/**
 * video decoder listener
 */
@Keep
public interface ThingVideoDecoderListener {
    int onVideoFrameRecved(ByteBuffer byteBuffer, int length, int width, int height);
}
