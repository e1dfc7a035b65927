package com.calverex.smart.transcode.filter.video;

import androidx.annotation.NonNull;

/**
 * A filter that samples an external SurfaceTexture, so setTexture must be called before drawFrame.
 */
public interface GlFrameRenderFilter extends GlFilter {

    /**
     * Set a {@link android.graphics.SurfaceTexture} and crop matrix in order to determine cropping.
     *
     * @param textureId surface texture id
     * @param texMatrix cropping matrix in SurfaceTexture coordinate
     */
    void setTexture(int textureId, @NonNull float[] texMatrix);
}
