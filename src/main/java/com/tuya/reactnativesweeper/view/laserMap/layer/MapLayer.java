/*
 * Draws one map bitmap through the display matrix at level 0, the lowest level used among these
 * layers. setBitmap supplies the bitmap, and release recycles it.
 */
package com.tuya.reactnativesweeper.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.calverex.smart.android.common.utils.L;

public class MapLayer extends LaserBaseLayer {

    private static final int MAP_LEVEL = 0;
    private Bitmap laserMapBitmap;
    private Paint mMapPaint;

    public MapLayer() {
        super(MAP_LEVEL);
        mMapPaint = new Paint();
        // antiAlias属性可以过滤走样效果
        mMapPaint.setAntiAlias(true);
        // filterBitmap属性，它的作用是使位图过滤，可以使图像看起来更加平滑。
        mMapPaint.setFilterBitmap(false);
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, Matrix canvasMatrix) {
        // Drawing is skipped until setBitmap gives a bitmap, and again after release clears it.
        if (laserMapBitmap == null) {
            L.w(LaserBaseLayer.TAG, "MapLayer draw laserMapBitmap is null");
            return;
        }
        canvas.save();
        canvas.drawBitmap(laserMapBitmap, matrix, mMapPaint);
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return laserMapBitmap;
    }

    public void setBitmap(Bitmap laserMapBitmap) {
        this.laserMapBitmap = laserMapBitmap;
    }


    @Override
    public void release() {
        // The layer owns the bitmap passed to setBitmap; after release, getBitmap returns null.
        if (laserMapBitmap != null && !laserMapBitmap.isRecycled()) {
            laserMapBitmap.recycle();
            laserMapBitmap = null;
        }
    }
}
