/*
 * Draws a marker bitmap centred on a position given in map units, offset by the base origin and
 * mapped through the display matrix. When SweeperMapStateManager reports a non-zero state for this
 * layer's map id, it first draws a filled circle with a dashed border under the icon. The circle's
 * radius is in map units and is scaled by the display matrix's X scale. setPilePosition(HashMap)
 * supplies the position and the circle settings.
 */
package com.tuya.reactnativesweeper.view.laserMap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.facebook.react.uimanager.PixelUtil;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.laserMap.MatrixUtils;
import com.calverex.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.util.HashMap;

public class PileLayer extends LaserBaseLayer {
    /**
     * Level passed to the base.
     */
    private static final int PILE_LAYER_LEVEL = 5;
    private Bitmap pileIcon;
    private PointF pilePointF;
    private Paint mBorderPaint;
    private Paint mPaint;
    private String borderColor;
    private String bgColor;
    private boolean hidden = false;
    /**
     * Circle radius in map units; zero turns the circle off.
     */
    private float radius = 0;
    private float preScale = 1;

    public PileLayer() {
        super(PILE_LAYER_LEVEL);
    }

    @Override
    public void draw(Canvas canvas, Matrix showMatrix, Matrix canvasMatrix) {
        if (!isInit()) {
            L.w(LaserBaseLayer.TAG, "Not init PileLayer draw nothing");
            return;
        }
        if (pilePointF == null || pileIcon == null) {
            return;
        }
        float[] pts = {pilePointF.x + getOriginPoint().x, pilePointF.y + getOriginPoint().y};
        // 转换point 在当前页面的坐标
        showMatrix.mapPoints(pts);
        // Integer halving of the icon size puts its centre on the mapped point, to within half a
        // pixel.
        float left = pts[0] - pileIcon.getWidth() / 2;
        float top = pts[1] - pileIcon.getHeight() / 2;
        Matrix pointMatrix = new Matrix();
        pointMatrix.postTranslate(left, top);
        // 地图状态不为0时绘制警示圈
        if (!TextUtils.isEmpty(getMapId()) && SweeperMapStateManager.getInstance().getMapState(getMapId()) != 0) {
            // e.g. radius 10 at an X scale of 2.5 gives a 25-pixel circle on screen.
            float width = radius * MatrixUtils.getScaleX(showMatrix);
            drawWarnCircle(canvas, pts[0], pts[1], width);
        }
        canvas.drawBitmap(pileIcon, pointMatrix, null);
    }

    private void drawWarnCircle(Canvas canvas, float centX, float centY, float width) {
        // A hidden flag, a zero width or either colour missing skips the circle.
        if (hidden || width == 0 || TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(borderColor)) {
            return;
        }
        initPaint();
        // 绘制背景
        canvas.drawCircle(centX, centY, width, mPaint);
        // 绘制虚线边框
        canvas.drawCircle(centX, centY, width, mBorderPaint);
    }

    private void initPaint() {
        // Both paints are built once from the first colours seen; colours set later are not
        // applied.
        if (mPaint != null && mBorderPaint != null) {
            return;
        }
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(bgColor));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor(borderColor));
        // A 1 dp border drawn as 20-pixel dashes with 10-pixel gaps.
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1f));
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));
    }


    @Override
    public void release() {
        if (pileIcon != null && !pileIcon.isRecycled()) {
            pileIcon.recycle();
            pileIcon = null;
        }
    }

    public void setPileIcon(Bitmap pileIcon) {
        this.pileIcon = pileIcon;
    }

    @Deprecated
    public void setPilePosition(PointF pilePointF) {
        this.pilePointF = pilePointF;
    }

    /**
     * 设置充电桩的位置
     */
    public void setPilePosition(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            this.pilePointF = null;
            return;
        }
        // "x" and "y" must be Double values; any other type makes this cast throw
        // ClassCastException.
        BigDecimal a = new BigDecimal((Double) hashMap.get("x"));
        BigDecimal b = new BigDecimal((Double) hashMap.get("y"));
        pilePointF = new PointF();
        pilePointF.x = a.floatValue();
        pilePointF.y = b.floatValue();
        // Circle settings change only when "hidden" is present, and then "radius" must also be a
        // Double; otherwise the earlier settings stay.
        if (hashMap.containsKey("hidden")) {
            hidden = (boolean) hashMap.get("hidden");
            BigDecimal c = new BigDecimal((Double) hashMap.get("radius"));
            radius = c.floatValue();
            borderColor = (String) hashMap.get("borderColor");
            bgColor = (String) hashMap.get("bgColor");
        }
    }

    public void setScale(float preScale) {
    }
}
