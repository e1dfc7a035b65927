package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;

import java.util.List;

import unnamed.VisionLayer;

/**
 * The vision map itself: each cell of the global data as a dot of the cell's colour, its diameter
 * the map's. Its listener hears once, when the map is first drawn with cells and a diameter.
 */
public class VisionGlobalLayer extends VisionLayer {

    public interface MapInitListener {
        void onMapInit();
    }

    private final MapInitListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PointInfo> globalData;
    private boolean initDone;

    public VisionGlobalLayer(MapInitListener listener) {
        this.listener = listener;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setGlobalData(List<PointInfo> globalData) {
        this.globalData = globalData;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if (globalData == null || globalData.isEmpty() || diameter <= 0) {
            return;
        }
        float radius = matrix.mapRadius(diameter / 2f);
        for (PointInfo point : globalData) {
            PointF center = toView(point.getX(), point.getY(), matrix);
            paint.setColor(parseColor(point.getColor(), Color.GRAY));
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        if (!initDone) {
            initDone = true;
            if (listener != null) {
                listener.onMapInit();
            }
        }
    }
}
