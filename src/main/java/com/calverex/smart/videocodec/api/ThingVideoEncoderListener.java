/*
 * Callback that receives encoded stream data as a buffer with its length, start offset and
 * timestamp.
 */
package com.calverex.smart.videocodec.api;

import androidx.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface ThingVideoEncoderListener {
    void onVideoEncodedStreamRecv(ByteBuffer byteBuffer, int length, int startPos, long timeStamp);
}
