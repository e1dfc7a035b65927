/*
 * Encoder contract of three calls: initialize takes frame size and rate, encode takes one raw
 * frame with its pixel format, and destroy releases it.
 */
package com.calverex.smart.videocodec.api;

import androidx.annotation.Keep;

/**
 * video encoder interface
 */
@Keep
public interface ThingVideoEncoderInterface {
    int initialize(int width, int height, int frameRate);
    int encode(byte[] yuvFrameBuffer, int width, int height, ThingVideoCodecConstants.THING_PIXEL_FORMAT thing_pixel_format, long length);
    int destroy();
}
