/*
 * Draws one icon bitmap per map material, centred on the material's position after mapping it
 * through the current map transform. MaterialsController holds the material list and the icon
 * cache keyed by material type. It is given this view, whose refresh() posts an invalidate. The
 * two map-state callbacks store the latest map matrix and origin and then ask the controller for
 * an update. onDraw reads that shared state, so mapMatrix must be set by onMatrixChanged before
 * any draw that has materials.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.materials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;

import java.util.List;

import unnamed.MaterialsController;

/**
 * @Description 地图物体的view
 */
public class MaterialsView extends View implements LaserMapStateListener, IMaterialView {

    public MaterialsController materialController;

    /**
     * paint
     */
    public Paint paint;
    /**
     * 源地图矩阵
     */
    public Matrix mapMatrix;
    /**
     * 地图原点
     */
    public PointF originPoint = new PointF();

    public String mapId;


    public MaterialsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public final void init() {
        paint = new Paint();
        // The controller is created with this view so it can reach refresh() and trigger a redraw
        // from any thread.
        materialController = new MaterialsController(getContext(), this);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing stops early when there is nothing to draw or when refreshDrawInfo() reports
        // false, which leaves the canvas blank.
        if (materialController.isEmpty()) {
            return;
        }
        //1.刷新View的绘制信息
        if (!materialController.refreshDrawInfo()) {
            return;
        }
        //2.绘制地图物体
        List<MaterialsData.MaterialBean> materialBeans = materialController.getMaterials();
        for (MaterialsData.MaterialBean materialBean : materialBeans) {
            // A material whose type has no cached icon is skipped silently.
            if (materialController.iconCache.icons.containsKey(materialBean.getType())) {
                Bitmap bitmap = materialController.iconCache.icons.get(materialBean.getType());
                // The material position is offset by the map origin and then mapped to screen
                // space. For example, (10,20) with origin (5,5) becomes (15,25); a 2x scale matrix
                // maps it to (30,50).
                float[] dst = new float[]{materialBean.getX() + originPoint.x, materialBean.getY() + originPoint.y};
                mapMatrix.mapPoints(dst);
                float dLeft = dst[0];
                float dTop = dst[1];
                // Subtracting half the bitmap size centres the icon on the mapped point. The
                // halves use integer division, so a 24x24 icon at (30,50) is drawn from (18,38),
                // and a 25px width rounds its half down to 12.
                float left = dLeft - (int) bitmap.getWidth() / 2;
                float top = dTop - (int) bitmap.getHeight() / 2;
                Matrix matrix = new Matrix();
                matrix.postTranslate(left, top);
                // A recycled bitmap cannot be drawn, so it is skipped instead of passed to the
                // canvas.
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            }
        }
    }

    @Override
    public void onMatrixChanged(Matrix mapMatrix, Matrix localMatrix) {
        // The matrix object is kept by reference, not copied, so later changes made by the caller
        // show up in the next draw.
        this.mapMatrix = mapMatrix;
        materialController.requestUpdate();
    }


    @Override
    public void onOriginPointChanged(PointF point) {
        // The origin is added to every material coordinate before the matrix is applied.
        originPoint = point;
        materialController.requestUpdate();
    }

    /**
     * The id is forwarded to the controller, which decides which materials belong to this map.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        materialController.setMapId(mapId);
    }

    @Override
    public void refresh() {
        // postInvalidate is used so a refresh can be requested from a non-UI thread; the draw
        // still happens on the UI thread.
        postInvalidate();
    }
}
