/*
 * A Fresco postprocessor that turns each decoded thumbnail a quarter turn for ROTATE90 or three
 * quarters for any other mode but CLOSE, which is left to the base class. The mode is read at
 * process time and is part of the cache key.
 */
package com.calverex.smart.ipc.messagecenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Turns a camera's thumbnail as the camera turns its picture (FlipUtils hands the turning to it
 * when it is given): a quarter turn either way, or none.
 */
public class CameraPostprocessor extends BasePostprocessor {

    private CameraFlipMode flipMode = CameraFlipMode.CLOSE;

    public void setFlipMode(CameraFlipMode flipMode) {
        // Null becomes CLOSE, so flipMode is never null and getPostprocessorCacheKey can call
        // name() on it.
        this.flipMode = flipMode == null ? CameraFlipMode.CLOSE : flipMode;
    }

    @Override
    public String getName() {
        return "CameraPostprocessor";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        // Putting the mode in the key keeps a bitmap processed for one mode from being reused for
        // another.
        return new SimpleCacheKey("CameraPostprocessor:" + flipMode.name());
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        if (flipMode == CameraFlipMode.CLOSE) {
            return super.process(sourceBitmap, bitmapFactory);
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(flipMode == CameraFlipMode.ROTATE90 ? 90f : 270f);
        // The whole source is drawn through the matrix, so width and height swap: 640x360 becomes
        // 360x640.
        return bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, false);
    }
}
