/*
 * Renders one editable four-cornered map area as an image view and turns touch gestures on it into
 * matrix changes on its Sticker model. onTouchEvent picks a mode on ACTION_DOWN from which corner
 * icon or the area bound was hit (delete, resize, drag, rotate, rename). It then applies a
 * translate, rotation or corner rebuild on each ACTION_MOVE and reports the final corners on
 * release. The Sticker's matrix and points are the shared state read by onDraw, the size label,
 * the rectangle and size checks, and the point list sent to React Native. Editing is gated by
 * SweeperMapStateManager, which this view registers with in init and which can switch editMode off
 * through onStateChanged; views are assembled through Builder.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils3;
import unnamed.MapConverter;
import unnamed.Sticker;
import unnamed.StickerDataBinder;
import unnamed.StickerIcon;

public class StickerView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {
    private final static String TAG = "StickerViewTag";
    /**
     * Static, so every StickerView shares it; init overwrites it and defaultWidth for all
     * instances when the state manager reports a positive minimum area size. isValidSize uses it
     * as the inclusive lower bound for each side when the factor branch is not taken.
     */
    public static float minWidth = 10;
    public static float defaultWidth = 10;//默认固定大小
    /**
     * Lower bound for each side in the factor branch of isValidSize, after multiplying by
     * mapScale; a side must be strictly greater than this.
     */
    public static float minSideRatio = 0.2f;//最小宽度或者高度占比
    public OnLongClickCenterListener onLongClickCenterListener;
    public Context context;
    /**
     * Values keyed by "color", "font" and "factor", set through Builder.iconCache.
     * getAreaSizePaint casts "color" to String, and "font" and "factor" are cast to Double here
     * and in hasFactor and drawAreaSize, so other value types throw ClassCastException.
     */
    public HashMap<String, Object> attrs;
    /**
     * Points passed to Builder.points; animateTo refuses to run while this is null.
     */
    public List<PointF> pointData;
    /**
     * Chooses the branch in isValidSize; init clears it when the manager reports a positive
     * minimum area size.
     */
    public boolean useFactorScale = true;

    /**
     * Multiplier from map distance to metres, refreshed from attrs "factor" by each drawAreaSize
     * call that passes its checks. It stays 0 until then, which makes isValidSize fall back to
     * comparing against minWidth.
     */
    public float mapScale;
    /**
     * One-shot flag: onDraw sends the points once for a laser area and then clears it.
     */
    public boolean needReport;//是否需要发送到rn的标识

    //当前旋转角度
    public int rotateAngle;
    /**
     * Angle step computed on the latest rotate ACTION_MOVE; a zero step skips the matrix update
     * and leaves the rotate start point where it was.
     */
    public int deltaAngle;
    /**
     * Posted on an ACTION_DOWN inside the area, and removed on any whole-pixel movement or on
     * release, so it fires only for a still press.
     */
    public Runnable longPressRunnable;
    public Paint areaSizePaint;
    public Path areaPath;


    /**
     * Reports focus on every call, whatever the real focus state.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Builds the label paint on first call and caches it, so later changes to attrs "color" or
     * "font" are not picked up. The font value is truncated to int before DensityUtils3.dp2px
     * (14.7 becomes 14); without a font the text size is 18 with no conversion.
     */
    private Paint getAreaSizePaint() {
        if (areaSizePaint != null) {
            return areaSizePaint;
        }
        areaSizePaint = new Paint();
        //字体、颜色设置重新设置
        if (attrs.containsKey("color")) {
            String colorValue = (String) attrs.get("color");
            areaSizePaint.setColor(Color.parseColor(colorValue));
        } else {
            areaSizePaint.setColor(Color.WHITE);
        }

        if (attrs.containsKey("font")) {
            Double value = (Double) attrs.get("font");
            areaSizePaint.setTextSize(DensityUtils3.dp2px(this.context, value.intValue()));
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        } else {
            areaSizePaint.setTextSize((float) 18);
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        }
        areaSizePaint.setStrokeWidth(3f);
        return areaSizePaint;
    }

    public interface OnLongClickCenterListener {
        void onCenterLongClick(StickerView view);
    }

    /**
     * 将地图距离按factor换算成实际距离（米）
     */
    public final float scaleToMap(float d) {
        // Example: a map distance of 25 with mapScale 0.05 gives 1.25.
        return d * mapScale;
    }


    public void setOnLongClickCenterListener(OnLongClickCenterListener onLongClickCenterListener) {
        this.onLongClickCenterListener = onLongClickCenterListener;
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so init runs once per view.
     */
    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Sets the MATRIX scale type, creates the Sticker model and registers with the state manager
     * so onStateChanged can end edit mode.
     */
    public final void init() {
        setScaleType(ImageView.ScaleType.MATRIX);
        sticker = new Sticker();
        SweeperMapStateManager.getInstance().addStateListener(this);
        areaPath = new Path();
        // A positive minimum area size replaces the static widths for all views and makes
        // isValidSize compare raw map distances instead of metres.
        if (SweeperMapStateManager.getInstance().getMinAreaSize() > 0) {
            minWidth = defaultWidth = SweeperMapStateManager.getInstance().getMinAreaSize();
            this.useFactorScale = false;
        }
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted, so a
                // listener set in between is still called.
                if (onLongClickCenterListener != null) {
                    onLongClickCenterListener.onCenterLongClick(StickerView.this);
                }
            }
        };
    }

    /**
     * 区块对角线中点
     */
    private PointF getCenterPoint() {
        // Midpoint of the left-top to right-bottom diagonal, used as the rotation pivot. Example:
        // corners (0,0) and (100,60) give (50,30).
        float centerX = (sticker.getLeftTopPoint().x + sticker.getRightBottomPoint().x) / 2.0F;
        float centerY = (sticker.getLeftTopPoint().y + sticker.getRightBottomPoint().y) / 2.0F;
        return new PointF(centerX, centerY);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Set on ACTION_DOWN and reset to NONE on release; ACTION_MOVE acts only in CHANGE, DRAG and
     * ROTATE, and RENAME acts on release.
     */
    private static final int TOUCH_MODE_NONE = 0;
    private static final int TOUCH_MODE_DRAG = 1;
    private static final int TOUCH_MODE_CHANGE = 2;
    private static final int TOUCH_MODE_ROTATE = 3;
    private static final int TOUCH_MODE_RENAME = 4;
    /**
     * Only areas of this type report their points to React Native from onDraw and sendMapPoints.
     */
    private static final int AREA_TYPE_LASER = 3;
    public int touchMode;
    public float downX;
    public float downY;
    /**
     * Snapshot of the sticker matrix taken on ACTION_DOWN for resize, drag and rotate; rotation
     * restarts from it on every move.
     */
    public Matrix savedMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * Holds only the step of one change, passed to Sticker.applyDeltaMatrix next to the full
     * matrix update.
     */
    public Matrix deltaMatrix = new Matrix();
    /**
     * Left-top corner held fixed during a resize; cleared on release.
     */
    public PointF startPoint = new PointF();
    public float rotateStartX;
    public float rotateStartY;
    public OnStickerActionListener onStickerActionListener;
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Icons are drawn only in edit mode, at the current corner positions, and the rename icon
        // also needs renameEnabled. The size label is drawn after the sticker so it sits on top.
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);
        PointF topRight = sticker.getRightTopPoint();
        PointF bottomRight = sticker.getRightBottomPoint();
        PointF topLeft = sticker.getLeftTopPoint();
        PointF bottomLeft = sticker.getLeftBottomPoint();
        if (editMode) {
            if (rightTopIcon != null) {
                rightTopIcon.draw(canvas, topRight.x, topRight.y);
            }
            if (rightBottomIcon != null) {
                rightBottomIcon.draw(canvas, bottomRight.x, bottomRight.y);
            }
            if (leftTopIcon != null) {
                leftTopIcon.draw(canvas, topLeft.x, topLeft.y);
            }
            if (leftBottomIcon != null) {
                if (renameEnabled) {
                    leftBottomIcon.draw(canvas, bottomLeft.x, bottomLeft.y);
                }
            }
        }
        drawAreaSize(canvas);
        // Sends the points on the first draw after needReport was set, then clears the flag so
        // later frames do not resend.
        if (needReport && areaType == AREA_TYPE_LASER) {
            needReport = false;
            sendMapPoints();
        }
    }

    /**
     * 是否处于编辑状态
     */
    public boolean editMode;


    /**
     * 在区块底边旁绘制区域尺寸（米），文字随底边旋转
     */
    public final void drawAreaSize(Canvas canvas) {
        // Draws only when the manager reports this area in edit state with an editing type equal
        // to areaType and attrs holds a positive factor.
        if (SweeperMapStateManager.getInstance().getEditingType(areaName) != areaType || !hasFactor() || !SweeperMapStateManager.getInstance().isInEditState(areaName)) {
            return;
        }
        // Caches the factor in mapScale here, so isValidSize sees a nonzero mapScale only after a
        // label has been drawn once.
        Double value = (Double) attrs.get("factor");
        mapScale = new BigDecimal(value).floatValue();


        areaPath.reset();
        // side1 is the top edge and side2 the right edge, both in map units; formatMeters scales
        // them to metres.
        float side1 = distanceOnMap(sticker.getLeftTopPoint(), sticker.getRightTopPoint());
        float side2 = distanceOnMap(sticker.getRightTopPoint(), sticker.getRightBottomPoint());
        String text = formatMeters(side1) + "m x " + formatMeters(side2) + "m";
        //底边中点
        PointF pointF = new PointF((sticker.getLeftBottomPoint().x + sticker.getRightBottomPoint().x) / 2, (sticker.getLeftBottomPoint().y + sticker.getRightBottomPoint().y) / 2);
        canvas.save();
        int angle;
        // Bottom-edge angle from atan of its slope lies in -90..90, so the text is not drawn
        // upside down. Example: bottom-left (0,100) and bottom-right (100,200) give atan(-100 /
        // -100) = 45 degrees. A vertical edge takes 90 or 270 instead, avoiding a division by
        // zero.
        if (sticker.getLeftBottomPoint().x != sticker.getRightBottomPoint().x) {
            angle = (int) Math.toDegrees(Math.atan((sticker.getLeftBottomPoint().y - sticker.getRightBottomPoint().y) / (sticker.getLeftBottomPoint().x - sticker.getRightBottomPoint().x)));
        } else {//底边竖直
            if (sticker.getLeftBottomPoint().y > sticker.getRightBottomPoint().y) {
                angle = 90;
            } else {
                angle = 270;
            }
        }
        // Leaves atan results and 90 or 270 unchanged.
        angle = angle % 360;
        canvas.translate(pointF.x, pointF.y);
        canvas.rotate(angle);
        // Shifts the label 40 pixels along the rotated y axis; the sign flips when the bottom edge
        // runs right to left, so the offset direction matches the edge's orientation.
        if (sticker.getLeftBottomPoint().x > sticker.getRightBottomPoint().x) {
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }
        canvas.drawText(text, 0, 0, getAreaSizePaint());
        canvas.restore();
    }

    /**
     * Converts both view points to this area's map coordinates through the state manager, then
     * returns their Euclidean distance. Example: map points (0,0) and (3,4) give 5.
     */
    public final float distanceOnMap(PointF p1, PointF p2) {
        PointF p1_factor = SweeperMapStateManager.getInstance().toMapPoint(areaName, p1);
        PointF p2_factor = SweeperMapStateManager.getInstance().toMapPoint(areaName, p2);
        return (float) Math.sqrt(Math.pow(p1_factor.x - p2_factor.x, 2) + Math.pow(p1_factor.y - p2_factor.y, 2));
    }

    /**
     * Scales by mapScale and keeps one decimal, rounding half up: a side of 25 with mapScale 0.05
     * is 1.25, shown as "1.3".
     */
    public final String formatMeters(float side) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(scaleToMap(side));
    }


    /**
     * 判断区块顶点在原始坐标系中是否无法组成矩形
     */
    public final boolean isInvalidRect(List<PointF> points) {
        // Maps the first and third points back through the inverse sticker matrix and requires the
        // third to lie right of and below the first in the unrotated frame. A resize that drags
        // past the fixed corner is therefore invalid: unrotated (10,10) and (5,40) fail because 5
        // is not greater than 10.
        boolean isInvalid = true;
        Matrix m = new Matrix();
        sticker.getMatrix().invert(m);
        float[] temp = new float[4];
        float[] src = new float[]{points.get(0).x, points.get(0).y, points.get(2).x, points.get(2).y};
        m.mapPoints(temp, src);
        isInvalid = !(temp[2] > temp[0] && temp[3] > temp[1]);//右下x坐标大于左上x坐标且如果右下y坐标大于左上y坐标 则可以构成矩形
        return isInvalid;
    }

    /**
     * 校验区块边长：有factor时按实际尺寸与最小比例比较，否则与最小宽度比较
     */
    public final boolean isValidSize(List<PointF> points) {
        // Expects view points ordered left-top, right-top, right-bottom, left-bottom and reads
        // only the first three. Factor example: sides 30 and 5 at mapScale 0.05 give 1.5 and 0.25,
        // both above 0.2, so the size is valid.
        float side1;
        float side2;
        if (this.useFactorScale && mapScale > 0) {
            side1 = scaleToMap(distanceOnMap(points.get(0), points.get(1)));
            side2 = scaleToMap(distanceOnMap(points.get(1), points.get(2)));
            return side1 > minSideRatio && side2 > minSideRatio;
        } else {
            // Without a usable factor each raw map side must reach minWidth inclusive; with
            // minWidth 10 a side of exactly 10 passes.
            side1 = distanceOnMap(points.get(0), points.get(1));
            side2 = distanceOnMap(points.get(1), points.get(2));
            float tempMinWidth = StickerView.minWidth;
            L.i(TAG, "MIN_WIDTH:" + minWidth + ",factor:" + mapScale + "side1:" + side1 + "----side2:" + side2);
            return side1 >= tempMinWidth && side2 >= tempMinWidth;
        }
    }

    /**
     * 将视图坐标转换为区块原始坐标
     */
    public PointF toStickerCoords(PointF point) {
        // Applies the inverse of the sticker matrix; animateTo uses it to get untransformed
        // corners before animating.
        Matrix m = new Matrix();
        sticker.getMatrix().invert(m);
        float[] mapped = new float[2];
        m.mapPoints(mapped, new float[]{point.x, point.y});
        return new PointF(mapped[0], mapped[1]);
    }

    /**
     * 根据对角线两个点坐标，计算原始图中的逆矩阵对应的四个顶点坐标
     */
    public final PointF[] computeInversePoints(PointF p0, PointF p2) {
        // From two opposite view-space corners, builds the other two corners in the sticker's
        // unrotated frame by swapping coordinates, then maps them forward again so the rectangle
        // keeps the current rotation. With an identity matrix, p0 (0,0) and p2 (100,50) give
        // (0,50) then (100,0); when p0 is left-top the result is left-bottom then right-top.
        Matrix m = new Matrix();
        sticker.getMatrix().invert(m);
        float[] mapped = new float[4];
        m.mapPoints(mapped, new float[]{p0.x, p0.y, p2.x, p2.y});
        PointF p1 = new PointF();
        p1.x = mapped[0];
        p1.y = mapped[3];
        PointF p3 = new PointF();
        p3.x = mapped[2];
        p3.y = mapped[1];
        float[] new_mapped = new float[4];
        //将原点四个顶点坐标重新映射
        sticker.getMatrix().mapPoints(new_mapped, new float[]{p1.x, p1.y, p3.x, p3.y});
        p1 = new PointF();
        p1.x = new_mapped[0];
        p1.y = new_mapped[1];
        p3 = new PointF();
        p3.x = new_mapped[2];
        p3.y = new_mapped[3];
        return new PointF[]{p1, p3};
    }

    /**
     * 画面内的滑动，点击逻辑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, letting the touch pass on, unless the manager holds this area in edit
        // state with an editing type matching mapAreaData's type; mapAreaData must therefore be
        // set before any touch.
        if (!SweeperMapStateManager.getInstance().isInEditState(areaName)) {
            return false;
        }
        if (SweeperMapStateManager.getInstance().getEditingType(areaName) != this.mapAreaData.getType()) {
            return false;
        }

        // Handle touch events here...
        int action = event.getActionMasked();
        // Cleared on every event, so onStickerSelected fires only for an ACTION_DOWN that lands
        // inside the bound.
        touchedSticker = false;
        boolean handled = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                if (sticker == null) {
                    return false;
                } else {
                    // Hits are tested in the order delete, resize, body, rotate, rename, and the
                    // body test does not need editMode. The rotate and rename icons are therefore
                    // reachable only where they lie outside the sticker bound.
                    if (rightTopIcon != null && rightTopIcon.isTouched(event) && editMode) {
                        if (onStickerActionListener != null) {
                            onStickerActionListener.onStickerDeleted(this);
                        }
                        touchMode = TOUCH_MODE_NONE;
                    } else if (rightBottomIcon != null && rightBottomIcon.isTouched(event) && editMode) {
                        touchMode = TOUCH_MODE_CHANGE;
                        savedMatrix.set(sticker.getMatrix());
                        // Keeps the current left-top point as the fixed corner while the
                        // right-bottom corner follows the finger.
                        startPoint = sticker.getLeftTopPoint();
                    } else if (isTouchInSticker(sticker, event)) {
                        touchedSticker = true;
                        touchMode = TOUCH_MODE_DRAG;
                        savedMatrix.set(sticker.getMatrix());
                        onStickerActionListener.onStickerFocused(this);
                        // Long press fires after the system long-press timeout plus 500 ms.
                        postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() + 500);
                        break;
                    } else if (leftTopIcon != null && leftTopIcon.isTouched(event) && editMode) {
                        touchMode = TOUCH_MODE_ROTATE;
                        savedMatrix.set(sticker.getMatrix());
                        rotateStartX = event.getX();
                        rotateStartY = event.getY();
                        rotateAngle = 0;
                    } else if (leftBottomIcon != null && leftBottomIcon.isTouched(event) && editMode) {
                        touchMode = TOUCH_MODE_RENAME;
                    } else {
                        // Returning false for ACTION_DOWN means Android sends the rest of this
                        // gesture elsewhere.
                        handled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Any finger lifting ends the gesture, cancels a pending long press and reports the
            // final points.
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == TOUCH_MODE_RENAME) {
                    if (onLongClickCenterListener != null) {
                        onLongClickCenterListener.onCenterLongClick(this);
                    }
                }
                touchMode = TOUCH_MODE_NONE;
                removeCallbacks(longPressRunnable);
                startPoint = null;
                sendMapPoints();
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();
                // Movement of one whole pixel in either axis cancels the long press; there is no
                // touch-slop tolerance.
                if (Math.abs(currentX - (int) downX) > 0 || Math.abs(currentY - (int) downY) > 0) {
                    removeCallbacks(longPressRunnable);
                }
                // Rebuilds the corners as fixed left-top, right-top, finger, left-bottom and
                // applies them only when both the size and rectangle checks pass, so an invalid
                // move leaves the last valid shape on screen.
                if (touchMode == TOUCH_MODE_CHANGE) {
                    tempMatrix.set(savedMatrix);
                    PointF endPoint = new PointF(event.getX(), event.getY());
                    PointF[] twoPoints = computeInversePoints(startPoint, endPoint);
                    PointF p0 = startPoint;
                    PointF p2 = twoPoints[1];
                    PointF p1 = twoPoints[0];
                    PointF p3 = new PointF(event.getX(), event.getY());//新的第2个点位置
                    List<PointF> points = new ArrayList<>();
                    points.add(p0);
                    points.add(p2);
                    points.add(p3);
                    points.add(p1);
                    if (isValidSize(points) && !isInvalidRect(points)) {
                        sticker.setPoints(points);
                        invalidate();
                    }
                } else if (touchMode == TOUCH_MODE_DRAG) {
                    tempMatrix.set(sticker.getMatrix());
                    tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    deltaMatrix.reset();
                    deltaMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    sticker.getMatrix().set(tempMatrix);
                    sticker.applyDeltaMatrix(deltaMatrix);
                    invalidate();
                    downX = event.getX();
                    downY = event.getY();
                } else if (touchMode == TOUCH_MODE_ROTATE) {
                    //找出移动后的点坐标
                    tempMatrix.set(savedMatrix);

                    // Each move restarts from savedMatrix and rotates by the accumulated
                    // rotateAngle about the current center, while the sticker also receives only
                    // the step through applyDeltaMatrix and addRotation. The start point advances
                    // only on a nonzero step, so small moves keep measuring from the old start
                    // until the int-truncated angle reaches a whole degree.
                    PointF endPoint = new PointF((int) event.getX(), (int) event.getY());

                    PointF centerPoint = getCenterPoint();
                    PointF startPoint = new PointF(rotateStartX, rotateStartY);
                    deltaAngle = (int) sticker.computeAngle(centerPoint, startPoint, endPoint);
                    rotateAngle = rotateAngle + deltaAngle;
                    String message = "angle:" + rotateAngle + "  initAngle:" + deltaAngle;
                    // A single wrap keeps the sum within -360..360; 365 becomes 5.
                    if (rotateAngle > 360) {
                        rotateAngle = rotateAngle - 360;
                    } else if (rotateAngle < -360) {
                        rotateAngle = rotateAngle + 360;
                    }
                    if (deltaAngle != 0) {
                        tempMatrix.postRotate(rotateAngle, centerPoint.x, centerPoint.y);
                        sticker.getMatrix().set(tempMatrix);
                        deltaMatrix.reset();
                        deltaMatrix.setRotate(deltaAngle, centerPoint.x, centerPoint.y);
                        sticker.applyDeltaMatrix(deltaMatrix);
                        sticker.addRotation(deltaAngle);
                        invalidate();
                        rotateStartX = event.getX();
                        rotateStartY = event.getY();
                    }
                }

                break;

        }
        if (touchedSticker && onStickerActionListener != null) {
            onStickerActionListener.onStickerSelected(this);
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Sends the four corners as "onLaserMapPoints" only for a laser area in edit mode, inside a
     * React context and with a nonzero view id.
     */
    public final void sendMapPoints() {
        if (context instanceof ThemedReactContext && areaType == AREA_TYPE_LASER && editMode) {
            MapPointsData data = new MapPointsData();
            data.setData(getPointInfo());
            data.setType(areaType);
            WritableMap writableMap = MapConverter.toWritableMap(data);
            if (viewManagerId != 0) {
                ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLaserMapPoints", writableMap);
            }
        }
    }

    /**
     * Sends the area id as "onLongPressInAreaView"; unlike sendMapPoints it checks neither
     * viewManagerId nor area type, and it reads mapAreaData, which must be set.
     */
    public void sendLongPressEvent(Context context) {
        if (context instanceof ThemedReactContext) {
            Map<String, Object> dataMap = new HashMap();
            dataMap.put("id", mapAreaData.getId());
            WritableMap eventData = MapConverter.toWritableMap(dataMap);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLongPressInAreaView", eventData);
            String message = "sendDialogEventToRN id:" + mapAreaData.getId();
        }
    }

    /**
     * Hit region is Sticker.getBound, tested against the raw event coordinates.
     */
    public final boolean isTouchInSticker(Sticker sticker, MotionEvent event) {
        return sticker.getBound().contains(event.getX(), event.getY());
    }

    public boolean touchedSticker;

    /**
     * Animates from the current sticker matrix to that matrix post-concatenated with newMatrix.
     * The corners are first taken back to untransformed coordinates, and each frame passes the
     * frame matrix and those points to Sticker.mapPoints. On end currentScale resets to 1, so the
     * next postScale takes its scale relative to the animated result.
     */
    public void animateTo(Matrix newMatrix) {
        if (pointData == null) {
            L.e("StickerView", "data error");
            return;
        }
        final List<PointF> mapPoints = new ArrayList<>();
        for (PointF p : sticker.getPoints()) {
            mapPoints.add(toStickerCoords(p));
        }
        Matrix m = new Matrix();
        m.set(sticker.getMatrix());
        m.postConcat(newMatrix);
        final MatrixAnimator anim = new MatrixAnimator(sticker.getMatrix(), m);
        anim.setAnimationListener(new MatrixAnimator.AnimationListener() {

            @Override
            public void onAnimationEnd() {
                currentScale = 1.0f;
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                sticker.setMatrix(matrix);
                sticker.mapPoints(matrix, mapPoints);
                invalidate();
            }
        });
        anim.start();
    }

    /**
     * Order is left-top, right-top, right-bottom, left-bottom, the order isValidSize and the
     * resize step expect.
     */
    public List<PointF> getPointInfo() {
        List<PointF> infoData = new ArrayList<>();
        infoData.add(sticker.getLeftTopPoint());
        infoData.add(sticker.getRightTopPoint());
        infoData.add(sticker.getRightBottomPoint());
        infoData.add(sticker.getLeftBottomPoint());
        return infoData;
    }

    /**
     * Writes the current corners into the shared MapAreaData before returning it, so callers
     * receive the edited shape.
     */
    public MapAreaData getMapAreaData() {
        mapAreaData.setPoints(getPointInfo());
        return mapAreaData;
    }

    public Sticker sticker;
    public StickerIcon rightTopIcon;//删除图标

    public StickerIcon rightBottomIcon; //改变区块大小

    public StickerIcon leftTopIcon;//旋转图标

    public StickerIcon leftBottomIcon;//修改名字

    public StickerIcon centerIcon;
    /**
     * React view tag used as the event target; 0 suppresses onLaserMapPoints.
     */
    public int viewManagerId;
    /**
     * Key for every state manager query and for matching onStateChanged notifications; set by
     * Builder.mapId.
     */
    public String areaName;
    public boolean renameEnabled = false;
    public int areaType;
    public MapAreaData mapAreaData;
    /**
     * Last absolute scale given to postScale, used to turn the next absolute scale into a relative
     * step.
     */
    public float currentScale = 1.0f;
    public boolean canRotate = true;

    public boolean isRenameEnabled() {
        return renameEnabled;
    }

    /**
     * Each setter writes straight into the one view created in the constructor, and build returns
     * that same instance.
     */
    public static class Builder {
        public StickerView view;

        public Builder(Context context) {
            view = new StickerView(context);
        }

        public Builder canvasScale(float scale) {
            view.currentScale = scale;
            return this;
        }

        public Builder type(int type) {
            view.areaType = type;
            return this;
        }

        public Builder renameEnable(boolean enabled) {
            view.setRenameEnable(enabled);
            return this;
        }

        /**
         * 右下角图标：拖动改变区块大小
         */
        public Builder resizeIcon(StickerIcon bottomIcon) {
            view.setRightBottomIcon(bottomIcon);
            return this;
        }

        public Builder deleteIcon(StickerIcon topIcon) {
            view.setRightTopIcon(topIcon);
            return this;
        }

        public Builder renameIcon(StickerIcon bottomIcon) {
            view.setLeftBottomIcon(bottomIcon);
            return this;
        }

        public Builder rotateIcon(StickerIcon topIcon) {
            view.leftTopIcon = topIcon;
            return this;
        }

        public Builder viewManagerId(int viewManagerId) {
            view.setViewManagerId(viewManagerId);
            return this;
        }

        public Builder iconCache(HashMap<String, Object> attrs) {
            view.attrs = attrs;
            return this;
        }

        /**
         * Hands the data to the sticker and keeps it in pointData, which animateTo requires.
         */
        public Builder points(List<PointF> data) {
            view.getSticker().initPoints(data);
            view.pointData = data;
            return this;
        }

        public Builder layoutParams(FrameLayout.LayoutParams params) {
            view.setLayoutParams(params);
            return this;
        }

        public Builder mapAreaData(MapAreaData areaData) {
            view.setMapAreaData(areaData);
            return this;
        }

        public Builder mapId(String areaName) {
            view.areaName = areaName;
            return this;
        }

        /**
         * Sets editMode directly, without the redraw that setEdit requests.
         */
        public Builder delayEdit(boolean edit) {
            view.editMode = edit;
            return this;
        }

        /**
         * Sets needReport, so a laser area reports its points on its first draw.
         */
        public Builder menuCanShow(boolean needReport) {
            view.needReport = needReport;
            return this;
        }

        public StickerView build() {
            return view;
        }
    }

    /**
     * True only for a positive Double under "factor"; a value of another type throws
     * ClassCastException.
     */
    public boolean hasFactor() {
        return attrs != null && attrs.containsKey("factor") && (Double) attrs.get("factor") > 0;
    }

    /**
     * Acts only on notifications for this areaName: type 0, or the manager no longer holding the
     * area in edit state, turns edit mode off, and a redraw is posted in every matching case. It
     * never turns edit mode on.
     */
    @Override
    public void onStateChanged(String areaId, int areaType) {
        if (this.areaName != null && this.areaName.equals(areaId)) {
            if (areaType == 0) {
                editMode = false;
            } else if (!SweeperMapStateManager.getInstance().isInEditState(areaId)) {
                editMode = false;
            }
            postInvalidate();
        }
    }

    /**
     * Stores the data, then StickerDataBinder.bind copies it into this view; postInvalidate can be
     * called from any thread.
     */
    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        StickerDataBinder.bind(mapAreaData, this);
        postInvalidate();
    }

    public Sticker getSticker() {
        return sticker;
    }

    /**
     * 缩放边界
     */
    public void postScale(float scale, PointF oraginPoint) {
        // Divides by currentScale to turn the absolute scale into a step: currentScale 2 and scale
        // 3 scale by 1.5 around the origin point. The same step goes to the full matrix and to
        // applyDeltaMatrix.
        sticker.getMatrix().postScale(scale / currentScale, scale / currentScale, oraginPoint.x, oraginPoint.y);
        deltaMatrix.reset();
        deltaMatrix.postScale(scale / currentScale, scale / currentScale, oraginPoint.x, oraginPoint.y);
        sticker.applyDeltaMatrix(deltaMatrix);
        invalidate();
        currentScale = scale;
    }

    /**
     * Applies the shift both to the matrix and as a delta, as the drag gesture does.
     */
    public void postTranslate(float tx, float ty) {
        sticker.getMatrix().postTranslate(tx, ty);
        deltaMatrix.reset();
        deltaMatrix.postTranslate(tx, ty);
        sticker.applyDeltaMatrix(deltaMatrix);
        invalidate();
    }


    public StickerIcon getCenterIcon() {
        return centerIcon;
    }

    /**
     * Renames only the sticker; the areaName field used for state lookups is left unchanged.
     */
    public void setAreaName(String areaName) {
        sticker.setName(areaName);
        postInvalidate();
    }

    public void setEdit(boolean edit) {
        this.editMode = edit;
        postInvalidate();
    }

    public void setRightBottomIcon(StickerIcon rightBottomIcon) {
        this.rightBottomIcon = rightBottomIcon;
    }

    public void setRightTopIcon(StickerIcon rightTopIcon) {
        this.rightTopIcon = rightTopIcon;
    }

    public void setLeftBottomIcon(StickerIcon leftBottomIcon) {
        this.leftBottomIcon = leftBottomIcon;
    }

    public void setCenterIcon(StickerIcon centerIcon) {
        this.centerIcon = centerIcon;
    }

    public void setOnStickerActionListener(OnStickerActionListener onStickerActionListener) {
        this.onStickerActionListener = onStickerActionListener;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public void setRenameEnable(boolean enable) {
        this.renameEnabled = enable;
    }

}
