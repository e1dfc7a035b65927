/*
 * Square image view that draws the vision map as a stack of layers, all rendered through one
 * combined matrix. Points are kept normalised, and converting them multiplies by the diameter
 * (twice the radius) before mapMatrix, which is baseMatrix followed by gestureMatrix, places them
 * in the view. baseMatrix is written by the auto-scale animation and gestureMatrix by pan, zoom
 * and reset; every change rebuilds mapMatrix in updateMatrix and schedules a redraw. Gestures are
 * ignored until setRadius supplies a nonzero diameter, and the global layer's init callback
 * reaches the owner through MapInitListener.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.CurrentPointLayer;
import unnamed.HistoryLayer;
import unnamed.InitPointLayer;
import unnamed.PathLayer;
import unnamed.PileLayer;
import unnamed.VisionLayer;

public class VisionMapView extends AppCompatImageView implements MatrixView {

    /**
     * Draw order follows list order, so the history layer is painted at the bottom and the pile
     * layer on top.
     */
    public List<VisionLayer> layers;
    /**
     * Combined transform used for drawing and for coordinate conversion; after construction only
     * updateMatrix rebuilds it.
     */
    public Matrix mapMatrix;
    /**
     * Accumulated user pan and zoom; returned by getOutMatrix and animated back to identity by
     * animateReset.
     */
    public Matrix gestureMatrix;
    /**
     * Placement written by animateMatrix and applied before the gesture matrix.
     */
    public Matrix baseMatrix;
    public PathLayer pathLayer;
    public HistoryLayer historyLayer;
    public InitPointLayer initPointLayer;
    public CurrentPointLayer currentPointLayer;
    public PileLayer pileLayer;
    public VisionGlobalLayer globalLayer;
    /**
     * Zero until setRadius is called; while it is zero, postScale and postTranslate do nothing.
     */
    public float diameter;
    /**
     * Absolute zoom from the last postScale, used to turn absolute scales into relative steps;
     * reset to 1 when animateReset ends.
     */
    public float preScale = 1f;

    public MapInitListener mapInitListener;

    public VisionMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layers and matrices must exist before any setter or onDraw runs, so they are built here;
        // the two-argument constructor reaches this one too.
        initLayers();
    }

    public VisionMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public float getPreScale() {
        return preScale;
    }

    public Matrix getOutMatrix() {
        return gestureMatrix;
    }

    public void animateMatrix(Matrix matrix, final MatrixAnimator.AnimationListener listener) {
        // The animation starts from identity rather than the current baseMatrix, so each
        // auto-scale begins from the unplaced map.
        Matrix initMatrix = new Matrix();
        MatrixAnimator matrixAnimator = new MatrixAnimator(initMatrix, matrix);
        matrixAnimator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix progress) {
                // Each frame overwrites the base matrix and rebuilds mapMatrix, so the gesture
                // matrix keeps composing on top.
                baseMatrix.set(progress);
                updateMatrix();
                refresh();
            }

            @Override
            public void onAnimationEnd() {
                // Snaps to the exact target at the end; the caller's listener only ever receives
                // onAnimationEnd, never onAnimationUpdate.
                baseMatrix.set(matrix);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        matrixAnimator.start();
    }

    public void animateReset(final MatrixAnimator.AnimationListener listener) {
        // Animates from the gesture matrix to identity while baseMatrix stays untouched, so the
        // auto-scale placement survives a reset.
        MatrixAnimator matrixAnimator = new MatrixAnimator(gestureMatrix, new Matrix());
        matrixAnimator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix progress) {
                gestureMatrix.set(progress);
                updateMatrix();
                refresh();
            }

            @Override
            public void onAnimationEnd() {
                // preScale must return to 1 along with the identity matrix, otherwise the next
                // postScale would divide by a stale scale; the listener is called without a null
                // check, so callers must pass one.
                preScale = 1f;
                listener.onAnimationEnd();
            }
        });
        matrixAnimator.start();
    }

    public PointF convertToView(PointF inMapPoint) {
        if (inMapPoint == null) {
            return null;
        }
        // With diameter 200, map point (0.25, 0.5) becomes (50, 100) before mapMatrix adds
        // placement, pan and zoom.
        float[] points = new float[2];
        points[0] = inMapPoint.x * diameter;
        points[1] = inMapPoint.y * diameter;
        mapMatrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    public PointF convertToMap(PointF inviewPoint) {
        if (inviewPoint == null) {
            return null;
        }
        float[] points = {inviewPoint.x, inviewPoint.y};
        // mapMatrix is inverted on each call, and the result is divided by the diameter to get
        // normalised coordinates; with diameter 0 the result is infinite or NaN.
        Matrix inverse = new Matrix();
        mapMatrix.invert(inverse);
        inverse.mapPoints(points);
        return new PointF(points[0] / diameter, points[1] / diameter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Layers release their resources once the view leaves the window.
        releaseLayers();
    }

    public void releaseLayers() {
        if (CollectionUtil.isEmpty(layers)) {
            return;
        }
        for (VisionLayer layer : layers) {
            layer.release();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (VisionLayer layer : layers) {
            // Every layer draws through the same mapMatrix, which keeps them aligned.
            layer.draw(canvas, mapMatrix);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // keep the view square, using the larger side
        if (width - height <= 0) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    public final void initLayers() {
        historyLayer = new HistoryLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                // The history-loaded flag is set half a second after the history layer reports
                // init, on the looper of the thread that delivers that callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().setHistoryMapLoaded(true);
                    }
                }, 500);
            }
        });
        globalLayer = new VisionGlobalLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                // This is how TYRCTVisionView learns the map is initialised, which sets its flag
                // and calls autoScale.
                if (mapInitListener != null) {
                    mapInitListener.onMapInit();
                }
            }
        });
        pathLayer = new PathLayer();
        currentPointLayer = new CurrentPointLayer();
        pileLayer = new PileLayer();
        initPointLayer = new InitPointLayer();
        mapMatrix = new Matrix();
        gestureMatrix = new Matrix();
        baseMatrix = new Matrix();
        layers = new ArrayList<>();
        layers.add(historyLayer);
        layers.add(globalLayer);
        layers.add(pathLayer);
        layers.add(initPointLayer);
        layers.add(currentPointLayer);
        layers.add(pileLayer);
    }

    public final void updateMatrix() {
        mapMatrix.set(baseMatrix);
        // postConcat applies gestureMatrix after baseMatrix, so user pan and zoom act on the
        // already placed map.
        mapMatrix.postConcat(gestureMatrix);
    }

    @Override
    public void postScale(float scale, PointF point) {
        if (!isDiameterSet()) {
            return;
        }
        // scale is absolute, and dividing by preScale turns it into a step: going from preScale 2
        // to scale 3 grows the matrix by 1.5 about the given point.
        gestureMatrix.postScale(scale / preScale, scale / preScale, point.x, point.y);
        preScale = scale;
        updateMatrix();
        refresh();
    }

    @Override
    public void postTranslate(float deltaX, float deltaY) {
        if (!isDiameterSet()) {
            return;
        }
        gestureMatrix.postTranslate(deltaX, deltaY);
        updateMatrix();
        refresh();
    }

    public final void refresh() {
        // postInvalidate may be called from any thread, which lets animator callbacks and setters
        // request a redraw.
        postInvalidate();
    }

    public boolean isDiameterSet() {
        return diameter != 0;
    }

    public void setInitPointPosition(PointF initPointPosition) {
        initPointLayer.setPosition(initPointPosition);
        refresh();
    }

    public void setCurrentIcon(Bitmap currentIcon) {
        currentPointLayer.setIcon(currentIcon);
        refresh();
    }

    public void setInitPointIcon(Bitmap initPointIcon) {
        initPointLayer.setIcon(initPointIcon);
        refresh();
    }

    public void setPathList(List<PointInfo> pathList) {
        pathLayer.setPathList(pathList);
        if (pathList != null && pathList.size() > 0) {
            // The last path point becomes the current point; an empty or null list clears it.
            currentPointLayer.setCurrentPoint(pathList.get(pathList.size() - 1));
        } else {
            currentPointLayer.setCurrentPoint(null);
        }
        refresh();
    }

    public void setGlobalData(List<PointInfo> globalData) {
        globalLayer.setGlobalData(globalData);
        refresh();
    }

    public void setHistoryColor(String color) {
        historyLayer.setHistoryColor(color);
    }

    public void setPathWidth(float pathWidth) {
        pathLayer.setPathWidth(pathWidth);
        refresh();
    }

    public void setRadius(float radius) {
        this.diameter = radius * 2;
        // Every layer receives the same diameter that the conversions here use, so drawing and hit
        // coordinates share one scale.
        for (VisionLayer layer : layers) {
            layer.setDiameter(diameter);
        }
        refresh();
        String msg = "setRadius is called radius=" + radius + " init=" + isDiameterSet();
    }

    public void setCurrentPointListener(CurrentPointListener listener) {
        if (currentPointLayer != null) {
            currentPointLayer.setCurrentPointListener(listener);
        }
    }

    public void setMapInitListener(MapInitListener listener) {
        mapInitListener = listener;
    }

    public void setPileIcon(Bitmap pileIcon) {
        pileLayer.setIcon(pileIcon);
        refresh();
    }

    public void setPilePosition(PointF pilePosition) {
        pileLayer.setPosition(pilePosition);
        refresh();
    }

    public void setHistoryPath(Path path) {
        historyLayer.setHistoryPath(path);
        refresh();
    }

    public void setHistoryWidth(float historyWidth) {
        historyLayer.setHistoryWidth(historyWidth);
        refresh();
    }

    /**
     * Fired when the global layer reports that it has initialised.
     */
    public interface MapInitListener {
        void onMapInit();
    }
}
