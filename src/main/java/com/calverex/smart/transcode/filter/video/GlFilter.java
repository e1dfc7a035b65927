package com.calverex.smart.transcode.filter.video;

import androidx.annotation.NonNull;

/**
 * A GL drawing step: init once on the GL thread, then setMatrix and drawFrame per frame, and
 * release when done.
 */
public interface GlFilter {

    /**
     * Prepare the Drawer(s).
     * 初始化
     */
    void init();

    /**
     * Draw a frame.
     *
     * This method will be called for every frame, so try to make it as fast as possible!
     *
     * @param presentationTimeUs surface presentation time(us)
     */
    void drawFrame(long presentationTimeUs);

    /**
     * Set a transformation matrix used by Drawer(s) to draw a video frame.
     *
     * @param mvpMatrix transform matrix created by {@link GlFilterUtil#computeMatrix}
     * @param mvpMatrixOffset the offset value of matrix
     * @param aspectRatio the value should be video's [width / height]
     */
    void setMatrix(@NonNull float[] mvpMatrix, int mvpMatrixOffset, float aspectRatio);

    /**
     * Release all of GL resources.
     */
    void release();
}
