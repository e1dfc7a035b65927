/*
 * An editable polygon-area view for a sweeper map, registered with the shared
 * SweeperMapStateManager as both a state listener and a polygon-state listener. The PolygonSticker
 * holds the points, matrix and state, and this view feeds it touches, scaling, translation and
 * animation. Each gesture keeps the sticker's base matrix and its point list moving in step. The
 * state number decides which gesture a touch starts: moving one vertex, dragging a corner to
 * resize, rotating from a corner, or dragging the whole shape. Results go to React Native as
 * events keyed by viewManagerId. A Builder sets most fields directly before the view is used.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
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

import unnamed.CenterIcon;
import unnamed.PolygonSticker;
import unnamed.MapAreaBinder;
import unnamed.MapConverter;
import com.calverex.smart.uispecs.component.util.Utils;

public class StickerView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener, SweeperMapStateManager.SweeperPolygonStateListener {
    public PolygonSticker sticker;
    /**
     * Snapshot of the sticker matrix taken on ACTION_DOWN, so resize and rotate can be applied to
     * the gesture's start matrix rather than stacking on each move.
     */
    public Matrix downMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();
    /**
     * Per-step transform for the point list: it is reset and filled with only the latest delta
     * before each sticker.transform call.
     */
    public Matrix deltaMatrix = new Matrix();
    public OnStickerActionListener actionListener;

    public boolean tapped;

    public float rotateStartX;
    public float rotateStartY;
    public PointF anchorPoint = new PointF();

    /**
     * Gesture in progress, as set on ACTION_DOWN: 0 none, 1 drag whole shape, 2 corner resize, 3
     * rotate; every ACTION_UP or ACTION_POINTER_UP resets it to 0.
     */
    public int touchMode;
    /**
     * Total rotation since the rotate gesture began, kept between -360 and 360; deltaAngle is only
     * the latest step.
     */
    public int rotateAngle;
    public int deltaAngle;
    public Runnable longPressRunnable;
    public String areaKey;
    public boolean editable;
    public CenterIcon centerIcon;
    public float touchRadius;
    public boolean renameEnable = false;
    public Paint areaSizePaint;
    public int mapType;
    public int viewManagerId;
    /**
     * Holds "factor" (a Double multiplying map distances for the size label), and optionally
     * "color" (a colour string) and "font" (a Double in dp); values of other types make the casts
     * throw.
     */
    public HashMap<String, Object> extraData;
    public OnLongClickCenterListener longClickCenterListener;
    public MapAreaData mapAreaData;
    /**
     * Last absolute scale passed to postScale; the next call applies only the ratio to this value.
     */
    public float scale = 1f;
    public boolean interactive = true;
    public float lastTouchX;
    public float lastTouchY;
    public Path areaPath;
    public float scaleFactor;
    /**
     * Vertex under the finger for the current gesture, or -1; cleared on every ACTION_UP or
     * ACTION_POINTER_UP.
     */
    public int selectedPointIndex = -1;
    public int insertPointIndex = -1;
    //拖动顶点时是否允许继续移动点
    public boolean moveAllowed = true;
    public Context context;
    /**
     * When set, the first onDraw with mapType 3 sends the points once and clears the flag.
     */
    public boolean pendingSend;
    //最小边长
    public static float MIN_WIDTH = 10;
    public static float defaultMinWidth = 10;

    public static Builder builder(final Context context) {
        return new Builder(context);
    }


    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public final void init() {
        // Hit radius of 16dp in pixels; isInTouchRange tests a square of twice this side centred
        // on each point.
        touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setScaleType(ScaleType.MATRIX);
        sticker = new PolygonSticker(getContext());
        SweeperMapStateManager.getInstance().addStateListener(this);
        SweeperMapStateManager.getInstance().addPolygonStateListener(this);
        areaPath = new Path();

        //设置最小边长
        if(SweeperMapStateManager.getInstance().getMinWidth()>0){
            MIN_WIDTH = defaultMinWidth = SweeperMapStateManager.getInstance().getMinWidth();
        }

        // Posted on ACTION_DOWN inside the shape and cancelled by any movement or lift, so it runs
        // only when the finger stays still for the system long-press timeout plus 500 ms.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (longClickCenterListener != null) {
                    longClickCenterListener.onCenterLongClick(StickerView.this);
                }
            }
        };
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isFocused() {

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }
        sticker.draw(canvas);

        // The size label is drawn only for states 2 to 5 and only while editable; drawAreaSize
        // then checks its own map-type, factor and editing guards.
        if (2 == sticker.getState() || 3 == sticker.getState()
                || 4 == sticker.getState() || 5 == sticker.getState()) {
            if (editable) {
                drawAreaSize(canvas);
            }
        }
        if (pendingSend && mapType == 3) {
            pendingSend = false;
            sendLaserMapPoints();
        }
    }

    /**
     * Needs at least three points; it compares the first two edges, 0 to 1 and 1 to 2, measured in
     * map units and not pixels, with the shared MIN_WIDTH.
     */
    public final boolean hasMinSides(List<PointF> points) {
        float firstSide = distanceOnMap(points.get(0), points.get(1));
        float secondSide = distanceOnMap(points.get(1), points.get(2));
        float MIN_WIDTH_NEW = MIN_WIDTH;
        boolean hasMinSides = firstSide >= MIN_WIDTH_NEW && secondSide >= MIN_WIDTH_NEW;
        L.i("StickerViewTag", "MIN_WIDTH:" + MIN_WIDTH + "," + "factor:" + scaleFactor + "side1:" + firstSide + "----" + "side2:" + secondSide);
        return hasMinSides;
    }

    /**
     * Draws "Wm x Hm" along the edge from the last corner to the end corner, with the
     * start-to-next and next-to-end lengths converted to map units and multiplied by the factor.
     */
    public final void drawAreaSize(Canvas canvas) {
        if (SweeperMapStateManager.getInstance().getMapType(areaKey) != mapType) {
            return;
        }

        if (!hasValidFactor()) {
            return;
        }

        if (!SweeperMapStateManager.getInstance().isEditing(areaKey)) {
            return;
        }

        // Reread on each draw so formatArea uses the current factor; hasValidFactor has already
        // ensured it is positive.
        scaleFactor = new BigDecimal((double) extraData.get("factor")).floatValue();

        areaPath.reset();
        // 计算两条边在地图上的长度
        float firstSide = distanceOnMap(sticker.getStartCorner(), sticker.getNextCorner());
        float secondSide = distanceOnMap(sticker.getNextCorner(), sticker.getEndCorner());
        // 计算区域面积大小
        String areaSizeStr = formatArea(firstSide) + "m x " + formatArea(secondSide) + "m";

        // 计算中点坐标
        PointF midPoint = new PointF((sticker.getLastCorner().x + sticker.getEndCorner().x) / 2, (sticker.getLastCorner().y + sticker.getEndCorner().y) / 2);
        canvas.save();
        int rotateForTex;
        //竖直斜率不存在，无需算角度
        if (sticker.getLastCorner().x == sticker.getEndCorner().x) {
            rotateForTex = sticker.getLastCorner().y > sticker.getEndCorner().y ? 90 : 270;
        } else {
            rotateForTex = (int) Math.toDegrees(Math.atan((sticker.getLastCorner().y - sticker.getEndCorner().y) / (sticker.getLastCorner().x - sticker.getEndCorner().x)));
        }
        rotateForTex = rotateForTex % 360;
        canvas.translate(midPoint.x, midPoint.y);
        canvas.rotate(rotateForTex);
        // The text is shifted 40 px across the rotated edge, to one side or the other depending on
        // which corner lies further right.
        if (sticker.getLastCorner().x > sticker.getEndCorner().x) {
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }
        canvas.drawText(areaSizeStr, 0, 0, getAreaSizePaint());
        canvas.restore();
    }

    /**
     * Built once and cached, so later changes to "color" or "font" in extraData are not picked up;
     * Color.parseColor throws on an unknown colour string.
     */
    private Paint getAreaSizePaint() {
        if (areaSizePaint != null) {
            return areaSizePaint;
        }
        areaSizePaint = new Paint();
        if (extraData.containsKey("color")) {
            String color = (String) extraData.get("color");
            areaSizePaint.setColor(Color.parseColor(color));
        } else {
            areaSizePaint.setColor(Color.WHITE);
        }
        if (extraData.containsKey("font")) {
            double font = (double) extraData.get("font");
            areaSizePaint.setTextSize(Utils.dpToPx(context, (int) font));
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        } else {
            areaSizePaint.setTextSize(18);
            areaSizePaint.setTextAlign(Paint.Align.CENTER);
        }
        areaSizePaint.setStrokeWidth(3);
        return areaSizePaint;
    }

    /**
     * Both view points are mapped to map coordinates through the manager for this areaKey before
     * taking the Euclidean distance.
     */
    public final float distanceOnMap(PointF start, PointF end) {
        PointF pointStart = SweeperMapStateManager.getInstance().toMapPoint(areaKey, start);
        PointF pointEnd = SweeperMapStateManager.getInstance().toMapPoint(areaKey, end);
        return (float) Math.sqrt(Math.pow(pointStart.x - pointEnd.x, 2) + Math.pow(pointStart.y - pointEnd.y, 2));
    }

    /**
     * Rounds half up to one decimal after scaling; for example 12.34 with a factor of 0.5 gives
     * 6.17, shown as "6.2".
     */
    public final String formatArea(float value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(value * scaleFactor);
    }

    public boolean hasValidFactor() {
        return extraData != null && extraData.containsKey("factor") && (double) extraData.get("factor") > 0;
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
    public boolean performClick() {
        return super.performClick();
    }

    public boolean isRenameEnable() {
        return renameEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored unless the manager has this area in editing, its map type matches
        // the area data, and the sticker state is not 0.
        if (!SweeperMapStateManager.getInstance().isEditing(areaKey)) {
            return false;
        }
        if (SweeperMapStateManager.getInstance().getMapType(areaKey) != mapAreaData.getType()) {
            return false;
        }
        if (sticker.getState() == 0) {
            return false;
        }
        boolean handled = true;
        tapped = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (sticker == null) {
                    return false;
                }
                moveAllowed = true;
                if (sticker.getState() == 1 && editable) {
                    // findPointIndex returns the first point whose touch square holds the finger,
                    // so vertices take priority over midpoints.
                    selectedPointIndex = findPointIndex(sticker.getPoints(), lastTouchX, lastTouchY);//某个点被选中
                    if (selectedPointIndex == -1) {
                        insertPointIndex = findPointIndex(sticker.getMidPoints(), lastTouchX, lastTouchY);//获取点击的中点位置
                    }

                    // Touching an edge midpoint turns that midpoint object into a new vertex at
                    // the touch position; the selection is then found again by position, so an
                    // older vertex within the touch square may be chosen first.
                    if (insertPointIndex > -1) {
                        PointF midPoint = sticker.getMidPoints().get(insertPointIndex);
                        midPoint.x = lastTouchX;
                        midPoint.y = lastTouchY;
                        sticker.getPoints().add(insertPointIndex, sticker.getMidPoints().get(insertPointIndex));
                        sticker.updatePoints(sticker.getPoints());
                        selectedPointIndex = findPointIndex(sticker.getPoints(), lastTouchX, lastTouchY);
                    }

                    if (selectedPointIndex > -1 && selectedPointIndex != sticker.getSelectedIndex()) {
                        sticker.setSelectedIndex(selectedPointIndex);
                        postInvalidate();
                    }
                }

                // The corner hit test depends on the state: in state 5 or 4 the next corner calls
                // the removal or centre long-click listener, in state 3 the end corner starts a
                // resize, and in state 2 the next corner starts a rotation.
                if (5 == sticker.getState() && isNearPoint(sticker.getNextCorner(), lastTouchX, lastTouchY) && editable) {
                    touchMode = 0;
                    if(actionListener!=null) {
                        actionListener.onStickerRemoved(this);
                    }
                }else if (4 == sticker.getState() && isNearPoint(sticker.getNextCorner(), lastTouchX, lastTouchY) && editable) {
                    touchMode = 0;
                    if (longClickCenterListener != null) {
                        longClickCenterListener.onCenterLongClick(this);
                    }
                } else if (3 == sticker.getState() && isNearPoint(sticker.getEndCorner(), lastTouchX, lastTouchY)  && editable) {
                    touchMode = 2;
                    downMatrix.set(sticker.getMatrix());
                    // The resize is anchored at the start corner, the corner opposite the one
                    // being dragged.
                    anchorPoint = sticker.getStartCorner();
                } else if (2 == sticker.getState() && isNearPoint(sticker.getNextCorner(), lastTouchX, lastTouchY)  && editable) {
                    touchMode = 3;
                    downMatrix.set(sticker.getMatrix());
                    rotateStartX = event.getX();
                    rotateStartY = event.getY();
                    rotateAngle = 0;
                } else if (1 == sticker.getState() && (selectedPointIndex > -1 || insertPointIndex > -1) && editable) {
                    //选中点的索引
                } else if (isInside(sticker, event) && selectedPointIndex == -1 && insertPointIndex == -1) {
                    touchMode = 1;
                    tapped = true;
                    downMatrix.set(sticker.getMatrix());
                    actionListener.onStickerFocused(this);
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() + 500);
                } else {
                    handled = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Any change from the last touch position counts as movement and cancels the long
                // press.
                if (Math.abs(event.getX() - lastTouchX) > 0 || Math.abs(event.getY() - lastTouchY) > 0) {
                    removeCallbacks(longPressRunnable);
                }

                // Once a move is refused by canMovePoint, moveAllowed stays false until the next
                // ACTION_DOWN, so the rest of that drag only sends onNotPolygon events.
                if (1 == sticker.getState()) {
                    //编辑模式下移动角点
                    if (selectedPointIndex > -1 && editable) {
                        if (moveAllowed) {
                            if (sticker.canMovePoint(selectedPointIndex, x, y)) {
                                PointF point = sticker.getPoints().get(selectedPointIndex);
                                point.x = x;
                                point.y = y;
                                sticker.updatePoints(sticker.getPoints());
                                invalidate();
                            } else {
                                notifyNotPolygon();
                                moveAllowed = false;
                                handled = false;
                            }
                        } else {
                            notifyNotPolygon();
                            moveAllowed = false;
                            handled = false;
                        }
                    }
                }

                // Builds the axis-aligned rectangle from the start corner to the finger and
                // resizes only if both sides meet MIN_WIDTH in map units and the finger lies right
                // of and below the start corner; for example start (100,100) and finger (80,150)
                // is rejected.
                if (3 == sticker.getState() && touchMode == 2 ) {
                    tempMatrix.set(downMatrix);
                    PointF mPreP = new PointF(sticker.getStartCorner().x, event.getY());
                    PointF mPreP1 = new PointF(event.getX(), sticker.getStartCorner().y);

                    List<PointF> pointFList = new ArrayList<>();
                    pointFList.add(sticker.getStartCorner());
                    pointFList.add(mPreP1);
                    pointFList.add(new PointF(event.getX(), event.getY()));
                    pointFList.add(mPreP);

                    //校验===
                    if (hasMinSides(pointFList) && !isDegenerate(pointFList)) {
                        sticker.resizeTo(new PointF(event.getX(), event.getY()));
                        invalidate();
                    }
                } else if (2 == sticker.getState() && touchMode == 3) {
                    tempMatrix.set(downMatrix);
                    PointF currentP = new PointF((int) event.getX(), (int) event.getY());
                    PointF midP = getCenterPoint();
                    PointF initP = new PointF(rotateStartX, rotateStartY);
                    // Angle for this step, taken around the midpoint of the start and end corners
                    // from the previous sample to the current one.
                    deltaAngle = (int) sticker.calculateAngle(midP, initP, currentP);
                    rotateAngle += deltaAngle;
                    String angle = "angle:" + rotateAngle + "  initAngle:" + deltaAngle;
                    if (rotateAngle > 360) {
                        rotateAngle -= 360;
                    } else if (rotateAngle < -360) {
                        rotateAngle += 360;
                    }
                    // On a zero integer step, the sample point is kept as it is, so small moves
                    // add up until they reach a whole degree.
                    if (deltaAngle == 0) break;
                    // The matrix takes the total angle from the start-of-gesture matrix, while the
                    // points take only this step's delta, so both end up with the same rotation.
                    tempMatrix.postRotate(rotateAngle, midP.x, midP.y);
                    sticker.getMatrix().set(tempMatrix);
                    deltaMatrix.reset();
                    deltaMatrix.setRotate(deltaAngle, midP.x, midP.y);
                    sticker.transform(deltaMatrix);
                    sticker.rotate(deltaAngle);
                    invalidate();
                    rotateStartX = event.getX();
                    rotateStartY = event.getY();
                } else if (touchMode == 1) {
                    tempMatrix.set(sticker.getMatrix());
                    // The base matrix and the points both take each step's delta, so both must use
                    // the same lastTouch values before these are updated.
                    tempMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    deltaMatrix.reset();
                    deltaMatrix.postTranslate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                    sticker.getMatrix().set(tempMatrix);
                    sticker.transform(deltaMatrix);
                    invalidate();
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // A lift ends every gesture: the mode, the long press and the selections are
                // cleared, and the points are sent for laser maps.
                touchMode = 0;
                removeCallbacks(longPressRunnable);
                anchorPoint = null;
                sendLaserMapPoints();
                selectedPointIndex = -1;
                insertPointIndex = -1;
                break;
            default:
                break;
        }

        if ((1 == sticker.getState() || 2 == sticker.getState() || 3 == sticker.getState()
                || 4 == sticker.getState() || 5 == sticker.getState())
                && tapped && actionListener != null) {
            actionListener.onStickerSelected(StickerView.this);
        }

        return handled;
    }


    /**
     * Sends "onLongPressInAreaView" with the area id to React Native; with a context that is not a
     * ThemedReactContext nothing happens.
     */
    public void sendLongPressEvent(final Context context) {
        if (context instanceof ThemedReactContext) {
            Map<String, Object> areaData = new HashMap<>();
            areaData.put("id", mapAreaData.getId());
            WritableMap eventData = MapConverter.toWritableMap(areaData);
            String log = "sendDialogEventToRN id:" + mapAreaData.getId();
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(viewManagerId, "onLongPressInAreaView", eventData);
        }
    }

    /**
     * Points are first mapped back to sticker-local coordinates through the inverse of the current
     * matrix. The animation runs from the current matrix to current-then-target (postConcat), and
     * each frame maps the saved points by the animated matrix so the vertices follow the shape.
     */
    public void animateMatrix(Matrix targetMatrix) {
        if (sticker == null) {
            return;
        }
        if (sticker.getPoints() == null) {
            L.e("StickerView", "data error");
            return;
        }
        final List<PointF> currentPoints = new ArrayList<>();
        for (PointF point : sticker.getPoints()) {
            PointF pointF = toStickerCoords(point);
            currentPoints.add(pointF);
        }
        Matrix newMatrix = new Matrix();
        newMatrix.set(sticker.getMatrix());
        newMatrix.postConcat(targetMatrix);

        MatrixAnimator animator = new MatrixAnimator(sticker.getMatrix(), newMatrix);
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {

            @Override
            public void onAnimationUpdate(Matrix animatedMatrix) {
                sticker.setMatrix(animatedMatrix);
                sticker.transformPoints(animatedMatrix, currentPoints);
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Resets the absolute scale base, so the next postScale takes its ratio from 1.
                scale = 1f;
            }
        });
        animator.start();
    }


    /**
     * Takes an absolute scale and applies the ratio to the last one around the given point; for
     * example going from 2 to 3 scales by 1.5.
     */
    public void postScale(float scale, PointF point) {
        sticker.getMatrix().postScale(scale / this.scale, scale / this.scale, point.x, point.y);
        deltaMatrix.reset();
        deltaMatrix.postScale(scale / this.scale, scale / this.scale, point.x, point.y);
        sticker.transform(deltaMatrix);
        invalidate();
        this.scale = scale;
    }

    /**
     * The same delta goes to the base matrix and to the point list, keeping them aligned.
     */
    public void postTranslate(float deltaX, float deltaY) {
        sticker.getMatrix().postTranslate(deltaX, deltaY);
        deltaMatrix.reset();
        deltaMatrix.postTranslate(deltaX, deltaY);
        sticker.transform(deltaMatrix);
        invalidate();
    }

    /**
     * The matrix is a fresh identity, so the output equals the input and the test reduces to point
     * 2 lying strictly right of and below point 0.
     */
    public final boolean isDegenerate(List<PointF> points) {
        Matrix matrix = new Matrix();
        float[] input = {points.get(0).x, points.get(0).y, points.get(2).x, points.get(2).y};
        float[] output = new float[4];
        matrix.mapPoints(output, input);
        // 判断是否为负值
        boolean valid = output[2] > output[0] && output[3] > output[1];
        return !valid;
    }

    /**
     * Sent only with a nonzero viewManagerId; the context must then be a ThemedReactContext or the
     * cast throws.
     */
    public final void notifyNotPolygon() {
        if (viewManagerId != 0) {
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(viewManagerId, "onNotPolygon", null);
        }
    }

    public final void notifyRemovePoint(int count) {
        WritableMap reactData = Arguments.createMap();
        reactData.putInt("code", count);
        if (viewManagerId != 0) {
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(viewManagerId, "onRemovePolygonSelectedPoint", reactData);
        }
    }

    /**
     * Sends the vertex list only for map type 3 while editable, from a ThemedReactContext and with
     * a nonzero viewManagerId.
     */
    public final void sendLaserMapPoints() {
        if (context instanceof ThemedReactContext && mapType == 3 && editable) {
            MapPointsData pointsNeedData = new MapPointsData<>();
            List<PointF> points = getPointInfo();
            pointsNeedData.setData(points);
            pointsNeedData.setType(mapType);
            WritableMap param = MapConverter.toWritableMap(pointsNeedData);
            if (viewManagerId != 0) {
                ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(viewManagerId, "onLaserMapPoints", param);
            }
        }
    }

    @Override
    public void onPolygonStateChanged(String areaMD5, int areaState) {
        if (areaKey != null && areaKey.equals(areaMD5) && sticker != null) {
            sticker.setState(areaState);
            postInvalidate();
        }
    }

    @Override
    public void onStateChanged(String areaMD5, int areaEvent) {
        if (areaKey != null && areaKey.equals(areaMD5)) {
            if (areaEvent == 0) {
                editable = false;
            } else if (!SweeperMapStateManager.getInstance().isEditing(areaMD5)) {
                editable = false;
            }
            postInvalidate();
        }
    }


    /**
     * 判断点是否在点的触摸范围内
     */
    public final boolean isInTouchRange(float x, float y, float touchX, float touchY) {
        // Strict comparisons: a touch exactly touchRadius away on either axis is a miss.
        return touchX > x - touchRadius && touchX < x + touchRadius && touchY > y - touchRadius && touchY < y + touchRadius;
    }

    public final boolean isInside(PolygonSticker sticker, MotionEvent event) {
        return sticker.getBounds().contains(event.getX(), event.getY());
    }

    public final boolean isNearPoint(PointF point, float x, float y) {
        if (point == null) return false;
        return isInTouchRange(point.x, point.y, x, y);
    }

    public final int findPointIndex(List<PointF> points, float x, float y) {
        if (points != null && points.size() > 0) {
            for (int i = 0, len = points.size(); i < len; i++) {
                if (isInTouchRange(points.get(i).x, points.get(i).y, x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * The count from the sticker is also sent to React Native as "code"; the view is redrawn here
     * only when it is 0.
     */
    public int deleteSelectedPoint() {
        int count = sticker.removeSelectedPoint();
        sticker.updatePoints(sticker.getPoints());
        if (count == 0) {
            postInvalidate();
        }
        notifyRemovePoint(count);
        return count;
    }

    public CenterIcon getCenterIcon() {
        return centerIcon;
    }

    /**
     * Rotation centre: the midpoint of the start and end corners.
     */
    private PointF getCenterPoint() {
        float x = (sticker.getStartCorner().x + sticker.getEndCorner().x) / 2;
        float y = (sticker.getStartCorner().y + sticker.getEndCorner().y) / 2;
        return new PointF(x, y);
    }

    public MapAreaData getMapAreaData() {
        // Refreshes the stored points from the sticker before returning, so callers get the
        // current shape.
        mapAreaData.setPoints(getPointInfo());
        return mapAreaData;
    }

    public List<PointF> getPointInfo() {
        // A new list, but it holds the sticker's own PointF objects, so changing one changes the
        // sticker.
        List<PointF> points = new ArrayList();
        points.addAll(sticker.getPoints());
        return points;
    }

    public PolygonSticker getSticker() {
        return sticker;
    }

    public PointF toStickerCoords(PointF viewPoint) {
        Matrix matrix = new Matrix();
        // If the matrix cannot be inverted, invert returns false and leaves the identity, so the
        // point comes back unchanged.
        this.sticker.getMatrix().invert(matrix);
        // 应用逆变换矩阵
        float[] points = {viewPoint.x, viewPoint.y};
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }



    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        MapAreaBinder.bind(mapAreaData, this);
        postInvalidate();
    }

    public void setRenameEnable(boolean renameEnable) {
        this.renameEnable = renameEnable;
    }

    public void setCenterIcon(CenterIcon centerIcon) {
        this.centerIcon = centerIcon;
    }

    public void setAreaName(String name) {
        sticker.setName(name);
        postInvalidate();
    }

    public void setEdit(boolean isEdit) {
        editable = isEdit;
        sticker.setEdit(isEdit);
        postInvalidate();
    }

    public void setState(int state) {
        if (sticker != null) {
            sticker.setState(state);
            postInvalidate();
        }
    }

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnLongClickCenterListener(OnLongClickCenterListener listener) {
        this.longClickCenterListener = listener;
    }

    public void setViewManagerId(int id) {
        this.viewManagerId = id;
    }


    /**
     * Most setters write fields directly with no redraw; setPolygonState, setMapAreaData and
     * setLayoutParams go through the view's own methods.
     */
    public static class Builder {
        public StickerView view;

        public Builder(final Context context) {
            view = new StickerView(context);
        }

        /**
         * setMapAreaData and setPolygonState need the sticker that the constructor makes; the builder
         * sets fields directly, skipping the redraws the normal setters would do.
         */
        public Builder setPoints(final List<PointF> points) {
            view.sticker.setPoints(points);
            return this;
        }

        public Builder setMapId(final String key) {
            view.areaKey = key;
            return this;
        }

        public Builder setScaleAverage(final float scale) {
            view.scale = scale;
            return this;
        }

        public Builder setPolygonState(final int state) {
            view.setState(state);
            return this;
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            view.setLayoutParams(layoutParams);
            return this;
        }

        public Builder setRenameEnable(final boolean addNameEnable) {
            view.renameEnable = addNameEnable;
            return this;
        }

        /**
         * Sets the editable flag.
         */
        public Builder setRequestLayout(final boolean editable) {
            view.editable = editable;
            return this;
        }
        /**
         * Sets pendingSend, so the first mapType 3 draw sends the points.
         */
        public Builder setAddToTail(final boolean pendingSend) {
            view.pendingSend = pendingSend;
            return this;
        }

        public Builder setMapAreaData(final MapAreaData mapAreaData) {
            view.setMapAreaData(mapAreaData);
            return this;
        }

        public Builder setType(int type) {
            view.mapType = type;
            return this;
        }

        public Builder setViewManagerId(int viewManagerId) {
            view.viewManagerId = viewManagerId;
            return this;
        }

        /**
         * Sets extraData, which the size label needs for "factor" and reads for "color" and
         * "font".
         */
        public Builder setStateMap(HashMap<String, Object> map) {
            view.extraData = map;
            return this;
        }


        public StickerView build() {
            return view;
        }

    }

    public interface OnLongClickCenterListener {

        void onCenterLongClick(StickerView stickerView);
    }


}
