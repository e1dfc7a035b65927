package com.calverex.smart.transcode.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Video frame helpers of the transcoder.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * A frame's RGBA pixels (as a GL read gives them, row by row from the buffer's position) as a
     * bitmap of the given size.
     */
    public static Bitmap bufferToBitmap(ByteBuffer buffer, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }
}
