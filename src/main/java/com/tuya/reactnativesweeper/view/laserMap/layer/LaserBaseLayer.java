/*
 * Shared state for map layers: a drawing level, an origin offset, a map id and a refresh listener.
 * Subclasses add the origin to map coordinates before applying the display matrix, and treat a
 * null origin as not ready to draw. The owner calls draw with a display matrix and a canvas
 * matrix, and calls release to free resources.
 */
package com.tuya.reactnativesweeper.view.laserMap.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.view.laserMap.LayerStateListener;

public abstract class LaserBaseLayer {

    private int level;
    private PointF originPoint;
    private String mapId;

    /**
     * Public, so subclasses use it directly to request a redraw of their level.
     */
    public LayerStateListener mLayerStateListener;

    public LayerStateListener getLayerStateListener() {
        return mLayerStateListener;
    }

    public static final String TAG = "LaserMapView";

    public LaserBaseLayer(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 返回坐标原点
     */
    public PointF getOriginPoint() {
        return originPoint;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * @return 绘制图层是否可绘制
     */
    public boolean isInit() {
        // Only the origin decides readiness; icons, bitmaps and points are checked separately by
        // each subclass.
        return originPoint != null;
    }

    /**
     * 用于图层刷新
     */
    public void setLayerStateListener(LayerStateListener layerStateListener) {
        this.mLayerStateListener = layerStateListener;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * 设置坐标原点，作为偏移量
     */
    public void setOriginPoint(PointF originPoint) {
        // Stored as given, not copied, so later changes to the caller's PointF move every
        // coordinate the layer builds afterwards.
        this.originPoint = originPoint;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * 此方法用于画图步骤，根据不同的layer 的 level 去 不同的去区别化。
     */
    public abstract void draw(Canvas canvas, Matrix matrix, Matrix canvasMatrix);


    /**
     * 图层释放
     */
    public void release() {
    }
}
