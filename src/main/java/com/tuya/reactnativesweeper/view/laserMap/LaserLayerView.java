package com.tuya.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.laserMap.layer.CurrentPointLayer;
import com.tuya.reactnativesweeper.view.laserMap.layer.LaserBaseLayer;
import com.tuya.reactnativesweeper.view.laserMap.layer.PathLayer;
import com.tuya.reactnativesweeper.view.laserMap.layer.PileLayer;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A view over the laser map that draws its layers in their levels' order under the map's matrix:
 * the planned path, the swept path, the robot's current point and the charging pile. The laser
 * view keeps two (the path's and the pile's), each given the calls of its own layers. The matrix
 * comes with each change of the map's; a gesture on its own only redraws.
 */
public class LaserLayerView extends View implements LaserMapStateListener, LayerStateListener, MatrixView {

    private final PathLayer planPathLayer = new PathLayer();
    private final PathLayer pathLayer = new PathLayer();
    private final CurrentPointLayer currentPointLayer = new CurrentPointLayer();
    private final PileLayer pileLayer = new PileLayer();
    private final List<LaserBaseLayer> layers;
    private Matrix showMatrix = new Matrix();
    private Matrix zoomMatrix = new Matrix();
    private String planPathColor = "#80FFFFFF";
    private String pathColor = "#FFFFFFFF";

    public LaserLayerView(Context context) {
        this(context, null);
    }

    public LaserLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaserLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        planPathLayer.setLevel(1);
        layers = new ArrayList<>(Arrays.asList(planPathLayer, pathLayer, currentPointLayer, pileLayer));
        for (LaserBaseLayer layer : layers) {
            layer.setLayerStateListener(this);
        }
        planPathLayer.setPathColor(planPathColor);
        pathLayer.setPathColor(pathColor);
    }

    public void setMapId(String mapId) {
        for (LaserBaseLayer layer : layers) {
            layer.setMapId(mapId);
        }
    }

    @Override
    public void onRefresh(int layer) {
        postInvalidate();
    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix matrix) {
        showMatrix = new Matrix(currentMatrix);
        zoomMatrix = matrix == null ? new Matrix() : new Matrix(matrix);
        postInvalidate();
    }

    @Override
    public void onOriginPointChanged(PointF pointF) {
        for (LaserBaseLayer layer : layers) {
            layer.setOriginPoint(pointF);
        }
        postInvalidate();
    }

    @Override
    public void postScale(float currentScale, PointF pivot) {
        pileLayer.setScale(currentScale);
        postInvalidate();
    }

    @Override
    public void postTranslate(float dx, float dy) {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LaserBaseLayer layer : layers) {
            int save = canvas.save();
            layer.draw(canvas, showMatrix, zoomMatrix);
            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        currentPointLayer.stopAnim();
    }

    /** The swept path; its points' skip parts are left out. */
    public void setPathList(List<LaserPoint> pointList) {
        pathLayer.setNewPathList(pointList);
        postInvalidate();
    }

    /** The swept path, each part in its type's colour (the last point's dataColors). */
    public void setPathWithType(List<LaserPoint> pointList, HashMap config) {
        pathLayer.setPathWithType(pointList, config);
        postInvalidate();
    }

    /** The planned path, in the planned path's colour. */
    public void setPlanPathList(List<PointF> pointList) {
        List<LaserPoint> points = new ArrayList<>();
        if (pointList != null) {
            for (PointF point : pointList) {
                LaserPoint laserPoint = new LaserPoint();
                laserPoint.x = point.x;
                laserPoint.y = point.y;
                points.add(laserPoint);
            }
        }
        planPathLayer.setNewPathList(points);
        postInvalidate();
    }

    public void setPathColor(String color) {
        if (color != null) {
            pathColor = color;
            pathLayer.setPathColor(color);
        }
    }

    public void setPathWidth(float width) {
        pathLayer.setPathWidth(width);
    }

    public void setPlanPathColor(String color) {
        if (color != null) {
            planPathColor = color;
            planPathLayer.setPathColor(color);
        }
    }

    public void setPlanPathWidth(float width) {
        planPathLayer.setPathWidth(width);
    }

    public void setIsSmoothed(boolean isSmoothed) {
        pathLayer.setIsSmoothed(isSmoothed);
        postInvalidate();
    }

    /** The robot's point on the map; null hides it. */
    public void setCurrentPoint(PointF point) {
        currentPointLayer.setCurrentPointPosition(point);
        postInvalidate();
    }

    /** The robot's point with its pulse and rotation (the path's last point); null hides it. */
    public void setCurrentPoint(HashMap map) {
        currentPointLayer.setCurrentPointPositionWithHashMap(map);
        postInvalidate();
    }

    public void setCurrentPointIcon(Bitmap icon) {
        currentPointLayer.setCurrentPointIcon(icon);
        postInvalidate();
    }

    public void setCurrentPointListener(CurrentPointListener listener) {
        currentPointLayer.setCurrentPointListener(listener);
    }

    public void setPileIcon(Bitmap icon) {
        pileLayer.setPileIcon(icon);
        postInvalidate();
    }

    /** The charging pile's point (x, y, and its warning circle); null hides it. */
    public void setPilePosition(HashMap<String, Object> value) {
        pileLayer.setPilePosition(value);
        postInvalidate();
    }
}
