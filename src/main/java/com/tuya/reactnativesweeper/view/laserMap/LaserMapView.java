package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.laserMap.layer.MapLayer;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The laser map's bottom view: draws the map bitmap (one pixel a map cell) fitted into the view
 * and centred (the base matrix), then moved and zoomed by the scale layout's gestures (the
 * gesture matrix). A point of the map is a cell's coordinate less the map's origin. Each change
 * of the drawn transform (with the gestures' part) or origin is told to the registered layers.
 */
public class LaserMapView extends View implements MatrixView {

    /** Told after a map was drawn, with this view, so its picture can be taken. */
    public interface OnDrawMapListener {
        void onDrawFinished(View view);
    }

    /** Given each map bitmap as it comes. */
    public interface OnOriginalBitmapUpdateListener {
        void onBitmapReach(Bitmap bitmap);
    }

    private final MapLayer mapLayer = new MapLayer();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix gestureMatrix = new Matrix();
    private final Matrix showMatrix = new Matrix();
    private float preScale = 1;
    private int mapWidth;
    private int mapHeight;
    private PointF originPoint;
    private String mapId;
    private LaserMapListener listener;
    private final List<OnDrawMapListener> drawMapListeners = new CopyOnWriteArrayList<>();
    private final List<OnOriginalBitmapUpdateListener> bitmapListeners = new CopyOnWriteArrayList<>();
    private final List<LaserMapStateListener> stateListeners = new CopyOnWriteArrayList<>();

    public LaserMapView(Context context) {
        this(context, null);
    }

    public LaserMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        mapLayer.setMapId(mapId);
    }

    public void setListener(LaserMapListener listener) {
        this.listener = listener;
    }

    public void registerOnDrawMapListener(OnDrawMapListener listener) {
        drawMapListeners.add(listener);
    }

    public void registerOnOriginalBitmapUpdateListener(OnOriginalBitmapUpdateListener listener) {
        bitmapListeners.add(listener);
    }

    public void registerMapStateListener(LaserMapStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** Whether a map has been drawn. */
    public boolean isInit() {
        return mapLayer.isInit() && mapLayer.getBitmap() != null;
    }

    public float getPreScale() {
        return preScale;
    }

    /** The gestures' move and zoom on top of the fitted map. */
    public Matrix getCurrentImageMatrix() {
        return new Matrix(gestureMatrix);
    }

    /** Draws the map (width by height cells, its origin at the given cell). */
    public void drawMap(Bitmap bitmap, int width, int height, PointF origin) {
        boolean first = !isInit();
        boolean resized = width != mapWidth || height != mapHeight;
        mapWidth = width;
        mapHeight = height;
        originPoint = origin;
        mapLayer.setBitmap(bitmap);
        mapLayer.setOriginPoint(origin);
        for (OnOriginalBitmapUpdateListener l : bitmapListeners) {
            l.onBitmapReach(bitmap);
        }
        if (first || resized) {
            fitMap();
        }
        for (LaserMapStateListener l : stateListeners) {
            l.onOriginPointChanged(origin);
        }
        notifyMatrix();
        invalidate();
        if (listener != null) {
            if (first) {
                listener.onMapInit();
            } else {
                listener.onMapRefresh();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (getWidth() > 0 && getHeight() > 0) {
                    for (OnDrawMapListener l : drawMapListeners) {
                        l.onDrawFinished(LaserMapView.this);
                    }
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isInit()) {
            fitMap();
            notifyMatrix();
        }
    }

    /** The base matrix: the whole map in the view, centred. */
    private void fitMap() {
        baseMatrix.reset();
        if (mapWidth > 0 && mapHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, mapWidth, mapHeight),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        updateShowMatrix();
    }

    private void updateShowMatrix() {
        showMatrix.set(baseMatrix);
        showMatrix.postConcat(gestureMatrix);
    }

    /** Tells the layers the drawn matrix and the gestures' zoom matrix in it. */
    private void notifyMatrix() {
        updateShowMatrix();
        for (LaserMapStateListener l : stateListeners) {
            l.onMatrixChanged(new Matrix(showMatrix), new Matrix(gestureMatrix));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mapLayer.draw(canvas, showMatrix, gestureMatrix);
    }

    @Override
    public void postScale(float currentScale, PointF pivot) {
        if (preScale == 0 || currentScale <= 0) {
            return;
        }
        Matrix change = new Matrix();
        change.postScale(currentScale / preScale, currentScale / preScale, pivot.x, pivot.y);
        gestureMatrix.postConcat(change);
        preScale = currentScale;
        notifyMatrix();
        invalidate();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        Matrix change = new Matrix();
        change.postTranslate(dx, dy);
        gestureMatrix.postConcat(change);
        notifyMatrix();
        invalidate();
    }

    /** Animates the gestures' move and zoom away, back to the fitted map. */
    public void reset(final MatrixAnimator.AnimationListener animationListener) {
        MatrixAnimator animator = new MatrixAnimator(gestureMatrix, new Matrix());
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                gestureMatrix.set(matrix);
                notifyMatrix();
                invalidate();
                if (animationListener != null) {
                    animationListener.onAnimationUpdate(matrix);
                }
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1;
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /** A view point as a point of the map. */
    public PointF calculateXYInMap(PointF point) {
        return toMap(point, showMatrix);
    }

    /** A view point of the fitted map, before the gestures, as a point of the map. */
    public PointF calculateXYInMap2(PointF point) {
        return toMap(point, baseMatrix);
    }

    /** A point of the map as a view point. */
    public PointF calculateInView(PointF point) {
        return toView(point, showMatrix);
    }

    /** A point of the map as a view point of the fitted map, before the gestures. */
    public PointF calculateInView2(PointF point) {
        return toView(point, baseMatrix);
    }

    private PointF toMap(PointF point, Matrix matrix) {
        if (point == null) {
            return null;
        }
        float[] xy = {point.x, point.y};
        Matrix inverse = new Matrix();
        if (matrix.invert(inverse)) {
            inverse.mapPoints(xy);
        }
        PointF origin = originPoint == null ? new PointF() : originPoint;
        return new PointF(xy[0] - origin.x, xy[1] - origin.y);
    }

    private PointF toView(PointF point, Matrix matrix) {
        if (point == null) {
            return null;
        }
        PointF origin = originPoint == null ? new PointF() : originPoint;
        float[] xy = {point.x + origin.x, point.y + origin.y};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }
}
