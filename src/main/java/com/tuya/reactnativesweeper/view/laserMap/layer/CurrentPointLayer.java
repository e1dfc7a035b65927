/*
 * Draws a marker bitmap centred on one point, optionally with a pulsing filled circle behind it
 * and optionally rotated about its centre. The point and the circle settings come from
 * setCurrentPointPositionWithHashMap, which binds a map into CurrentPointBean through a fastjson
 * round trip. draw adds the base origin, maps the point through the display matrix, reports the
 * screen position to the listener, then draws. The pulse is an ObjectAnimator on AnimCircle's
 * "radius" property. Each of its frames asks the refresh listener to redraw level 4, and the next
 * draw reads the new radius. Nothing is drawn until setOriginPoint and setCurrentPointIcon have
 * been called.
 */
package com.tuya.reactnativesweeper.view.laserMap.layer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;
import com.tuya.reactnativesweeper.view.laserMap.bean.CurrentPointBean;
import com.tuya.reactnativesweeper.view.laserMap.util.AnimCircle;
import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;

public class CurrentPointLayer extends LaserBaseLayer {

    /**
     * Passed to the base as this layer's level, and also sent as the level id in every refresh
     * request.
     */
    private static final int CURRENT_LAYER = 4;
    private PointF currentPoint;
    private Bitmap currentPointIcon;
    private AnimCircle animCircle = new AnimCircle();
    private ObjectAnimator objectAnimator;
    private Paint mPaint;
    /**
     * Length of one half-cycle of the pulse, in seconds; setAnim multiplies it by 1000 to get
     * milliseconds.
     */
    private float duration;
    /**
     * Multiplier on half the icon height that gives the largest pulse radius.
     */
    private float rate;
    private String bgColor;
    private boolean hiddenAnim;
    private float rotateDegree;
    private CurrentPointListener currentPointListener;

    public CurrentPointLayer() {
        super(CURRENT_LAYER);
    }

    /**
     * bgColor is read only on the first call, so a colour set later never reaches the paint; draw
     * calls this only after checking that bgColor is non-empty.
     */
    private void initPaint() {
        // 已经初始化了，直接return
        if (mPaint != null) {
            return;
        }
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(bgColor));
        mPaint.setAntiAlias(true);
    }

    public void setCurrentPointListener(CurrentPointListener currentPointListener) {
        this.currentPointListener = currentPointListener;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, Matrix canvasMatrix) {

        if (!isInit()) {
            return;
        }
        // 点的坐标
        if (currentPointIcon == null || currentPoint == null) {
            L.w(LaserBaseLayer.TAG, "drawCurrentPoint  or currentPointIcon or x y 0");
            return;
        }

        // Map coordinates are offset by the origin before mapping, e.g. point (10,20) with origin
        // (5,5) becomes (15,25) and is then mapped to screen pixels.
        float[] points = {currentPoint.x + getOriginPoint().x, currentPoint.y + getOriginPoint().y};
        // 转换point坐标
        matrix.mapPoints(points);
        // Icon width and height are halved with integer division, so a 41-pixel-wide icon is
        // shifted left by 20; this top-left puts the icon's centre on the mapped point.
        float left = points[0] - currentPointIcon.getWidth() / 2;
        float top = points[1] - currentPointIcon.getHeight() / 2;
        // Called on every draw, including each animation frame, with screen coordinates rather
        // than map coordinates.
        if (currentPointListener != null) {
            currentPointListener.currentPointChange(new PointF(points[0],points[1]));
        }
        Matrix pointMatrix = new Matrix();
        pointMatrix.postTranslate(left, top);
        // 绘制背景动画圈
        if (!hiddenAnim && !TextUtils.isEmpty(bgColor) && rate != 0 && duration != 0) {
            initPaint();
            setAnim();
            canvas.drawCircle(points[0], points[1], animCircle.getRadius(), mPaint);
        }
        if (rotateDegree != 0) {
            // Rotating about the mapped centre turns the icon in place instead of swinging it
            // around the canvas origin.
            canvas.rotate(rotateDegree, points[0], points[1]);
            canvas.drawBitmap(currentPointIcon, pointMatrix, null);
            return;
        }
        canvas.drawBitmap(currentPointIcon, pointMatrix, null);
    }

    @Override
    public void release() {
        // The layer recycles the bitmap it was given, so the caller must not draw that bitmap
        // after release.
        if (currentPointIcon != null && !currentPointIcon.isRecycled()) {
            currentPointIcon.recycle();
            currentPointIcon = null;
        }
        stopAnim();
    }

    /**
     * Builds the animator once; later changes to rate or duration are not applied because a
     * non-null animator returns early. With icon height 40, rate 1.5 and duration 2, the radius
     * runs from 20 to 30 over 2000 ms and then reverses, without end.
     */
    public void setAnim() {
        if (currentPointIcon == null) {
            return;
        }
        if (objectAnimator != null) {
            return;
        }
        // The end value halves the height with integer division, so a height of 41 gives 20 ×
        // rate, while the start value is 20.5.
        objectAnimator = ObjectAnimator.ofFloat(animCircle, "radius", currentPointIcon.getHeight() / 2f, currentPointIcon.getHeight() / 2 * rate);
        objectAnimator.setDuration((long) (duration * 1000));

        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Needs setLayerStateListener to have been called before the pulse starts; this
                // request is what makes draw run with the new radius.
                mLayerStateListener.onRefresh(CURRENT_LAYER);
            }
        });
        objectAnimator.start();
    }

    public void setCurrentPointIcon(Bitmap currentPointIcon) {
        this.currentPointIcon = currentPointIcon;
    }


    /**
     * 以地图坐标为原点。
     */
    public void setCurrentPointPosition(PointF currentPoint) {
        this.currentPoint = currentPoint;
    }

    /**
     * A null map clears the point and every pulse setting, so draw returns early and the circle
     * condition fails.
     */
    public void setCurrentPointPositionWithHashMap(HashMap hashMap) {
        if (hashMap == null) {
            currentPoint = null;
            duration = 0;
            rate = 0;
            bgColor = null;
            hiddenAnim = false;
            rotateDegree = 0;
            return;
        }
        // Serialising the map and parsing it as CurrentPointBean converts loosely typed map values
        // into the bean's fields.
        CurrentPointBean currentPointBean = JSON.parseObject(JSON.toJSONString(hashMap), CurrentPointBean.class);
        currentPoint = new PointF();
        currentPoint.x = currentPointBean.x;
        currentPoint.y = currentPointBean.y;
        duration = currentPointBean.duration;
        rate = currentPointBean.rate;
        bgColor = currentPointBean.bgColor;
        hiddenAnim = currentPointBean.hidden;
        rotateDegree = currentPointBean.degrees;
    }


    /**
     * Restarts an animator built by setAnim; does nothing before the first pulse has been drawn.
     */
    public void startAnim() {
        if (null != objectAnimator) {
            objectAnimator.start();
        }
    }

    public void stopAnim() {
        if (null != objectAnimator && objectAnimator.isRunning()) {
            // end() jumps the radius to its end value and stops it; the animator is kept, so
            // setAnim will not build a new one.
            objectAnimator.end();
        }
    }
}
