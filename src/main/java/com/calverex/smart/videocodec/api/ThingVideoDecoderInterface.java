/*
 * Decoder contract: decode takes encoded bytes, and destroy releases the decoder.
 */
package com.calverex.smart.videocodec.api;

import androidx.annotation.Keep;

/**
 * video decoder interface
 */
@Keep
public interface ThingVideoDecoderInterface {
    int decode(byte[] bytes, int length);

    int destroy();
}
