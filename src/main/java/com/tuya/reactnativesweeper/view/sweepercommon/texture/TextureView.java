/*
 * Draws one bitmap through a private copy of the map matrix that is shrunk to one tenth scale.
 * Matrix changes replace that copy and schedule a redraw with postInvalidate, which may be called
 * off the UI thread.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

/**
 * 单个贴图
 */
public class TextureView extends View implements MatrixView, LaserMapStateListener {
    public Bitmap textureBitmap;
    public Paint paint;
    public Matrix currentMatrix = new Matrix();

    public TextureView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        // With filtering off, pixels stay hard-edged when the bitmap is scaled.
        paint.setFilterBitmap(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when the bitmap is missing or recycled, because drawing a recycled bitmap
        // throws.
        if (textureBitmap != null && !textureBitmap.isRecycled()) {
            canvas.save();
            canvas.drawBitmap(textureBitmap, currentMatrix, paint);
            canvas.restore();
        }
    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix matrix) {
        setCurrentMatrix(currentMatrix);
        postInvalidate();
    }

    @Override
    public void onOriginPointChanged(PointF pointF) {
        postInvalidate();
    }

    @Override
    public void postScale(float sx, PointF px) {

    }

    @Override
    public void postTranslate(float dx, float dy) {

    }

    public void setCurrentMatrix(Matrix currentMatrix) {
        // The copy keeps later changes to the caller's matrix from reaching this view. Example:
        // with an identity matrix, a 500×300 bitmap draws as 50×30.
        this.currentMatrix = new Matrix(currentMatrix);
        this.currentMatrix.preScale(((float) 0.1), ((float) 0.1));
    }

    public void setTextureBitmap(Bitmap textureBitmap) {
        this.textureBitmap = textureBitmap;
    }
}
