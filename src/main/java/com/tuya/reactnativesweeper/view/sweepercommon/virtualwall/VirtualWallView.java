/*
 * A map overlay that draws one dashed line segment between two view points, lets the user draw,
 * drag, resize or remove it by touch, and reports its endpoints to JavaScript. onTouchEvent
 * updates startX, startY, endX, endY and drawMode. onDraw rebuilds the path from those fields and
 * draws the handles; when the manager's state for mapId is 4, it also draws a rotated distance
 * label using map coordinates and the zoom factor. scaleBy, translate and animateMatrix move the
 * endpoints through a Matrix so the line follows map zoom and pan. initView registers the view
 * with SweeperMapStateManager, and state changes for its own mapId trigger a redraw.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.react_sweeper_common.R;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StickerHandle;
import unnamed.MapConverter;
import unnamed.DensityUtil2;
import unnamed.DensityUtils3;

public class VirtualWallView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener {
    public static final String TAG = VirtualWallView.class.getSimpleName();
    /**
     * Values for drawMode: NONE waits for a new line, DRAW makes the end point follow the finger,
     * DRAG moves both ends, DRAW_IDLE marks a finished line, and DELETE follows a tap on the
     * remove handle.
     */
    private static final int DM_NONE = 0;
    private static final int DM_DRAW = 2;
    private static final int DM_DRAW_IDLE = 4; // draw last after up
    private static final int DM_DRAG = 3;
    private static final int DM_DELETE = 5;

    public String mapId;
    /**
     * Rebuilt on every drawLine call; isTouchOnLine hit-tests against whatever path was drawn
     * last.
     */
    public Path path;
    /**
     * Endpoints in view pixels; every transform and touch handler rewrites these four fields
     * directly.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public Paint linePaint;
    public Paint textPaint;
    public Paint touchPaint;
    public float lineWidth = 1f;
    //是否可编辑
    public boolean editable = true;
    public int drawMode;

    public StickerHandle removeHandle;
    public StickerHandle resizeHandle;
    public MapAreaData mapAreaData;
    public OnVirtualActionListener actionListener;
    /**
     * Multiplier applied to the map-space distance in formatDistance; onDraw refreshes it from the
     * zoomFactor "factor" entry before each label.
     */
    public float scale;
    /**
     * Keys read are "factor" and "font" as Double and "color" as a color string; a non-Double
     * value would fail its cast.
     */
    public HashMap<String, Object> zoomFactor; // 比例尺
    /**
     * Position of the previous touch event, used to compute drag deltas.
     */
    public float lastTouchX;
    public float lastTouchY;
    public String lineColor = "#80F5A623";


    public int viewManagerId;
    public Context context;
    /**
     * Scale last passed to scaleBy, so the next call applies only the ratio to it.
     */
    public float preScale = 1.0f; // 用于记录上一次操作scale

    /**
     * Shared by scaleBy and translate; each call replaces the matrix with setScale or setTranslate
     * instead of composing onto it.
     */
    public Matrix transformMatrix=new Matrix();

    public VirtualWallView(Context context) {
        this(context, null);
    }

    public VirtualWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    public int getDrawMode() {
        return drawMode;
    }

    public MapAreaData getMapAreaData() {
        // Copies the current endpoints into the stored data, so setMapAreaData must have been
        // called first.
        mapAreaData.setPoints(getStartAndEndPoint());
        return mapAreaData;
    }


    public List<PointF> getStartAndEndPoint() {
        // Always two points, start then end, in view coordinates, used both for area data and for
        // the JS event.
        List<PointF> points=new ArrayList<>();
        points.add(new PointF(startX,startY));
        points.add(new PointF(endX,endY));
        return points;
    }



    private Paint getTextPaint() {
        // Built once and cached, so later changes to zoomFactor color or font are not picked up;
        // the font size is given in dp, while the fallback of 18 is raw pixels.
        if (textPaint != null) {
            return textPaint;
        }
        textPaint = new Paint();
        if (zoomFactor.containsKey("color")) {
            textPaint.setColor(Color.parseColor((String) zoomFactor.get("color")));
        } else {
            textPaint.setColor(Color.WHITE);
        }
        if (zoomFactor.containsKey("font")) {
            int size = (int) (double) zoomFactor.get("font");
            textPaint.setTextSize(DensityUtils3.dp2px(context, size));
        } else {
            textPaint.setTextSize(18);
        }
        textPaint.setStrokeWidth(3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    public final String formatDistance(PointF start, PointF end) {
        // Euclidean distance times scale, shown to one decimal place: start (0,0), end (3,4) gives
        // 5, and with scale 0.5 the result is "2.5".
        double distance = Math.sqrt(Math.pow(start.x - end.x, 2) + Math.pow((start.y - end.y), 2));
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(scale * distance);
    }


    /**
     * 判断是否触摸在线上
     */
    public boolean isTouchOnLine(float x, float y) {
        // With no path there is nothing to hit, so the touch is not on the line.
        if (path == null) {
            return false;
        }
        RectF rectF = new RectF();
        Path path1 = new Path();
        // The 100 px stroke of touchPaint turns the thin line into a band about 50 px to each
        // side; the band's outline becomes a region clipped to its own bounds, and the
        // int-truncated point is tested against it.
        touchPaint.getFillPath(path, path1);
        path1.computeBounds(rectF, true);

        Region region = new Region();
        region.setPath(path1, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

        L.w(TAG, "--downInLine----" + region.contains((int) x, (int) y));
        return region.contains((int) x, (int) y);
    }

    public final void drawHandles(Canvas canvas) {
        // The remove handle sits at the start point and the resize handle at the end point,
        // matching the touch tests in onTouchEvent.
        if (editable) {
            removeHandle.draw(canvas, startX, startY);
            resizeHandle.draw(canvas, endX, endY);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped when both axes differ by under 5 px: (10,10) to (13,14) draws
        // nothing, (10,10) to (16,10) draws. The path then keeps its previous shape for hit
        // testing.
        if (Math.abs(startX - endX) < 5&&Math.abs(startY - endY) < 5) {
            L.w(TAG, "onDraw  --- dx=" + (Math.abs(startX - endX)) + " dy=" + (Math.abs(startY - endY)));
            return;
        }
        drawLine(canvas);
        drawHandles(canvas);
        // The label appears only when the map state equals 4, the same state onTouchEvent requires
        // before handling touches.
        if (SweeperMapStateManager.getInstance().getMapState(mapId) == 4) {
            if (zoomFactor != null &&
                    zoomFactor.containsKey("factor")
                    && (double) zoomFactor.get("factor") > 0) {
                scale = new BigDecimal((double) zoomFactor.get("factor")).floatValue();
                drawLabel(canvas);
            }
        }
    }

    @Override
    public void onStateChanged(String mapId, int state) {
        // Only state changes for this view's map trigger a redraw; postInvalidate allows the call
        // from a non-UI thread.
        if (this.mapId != null && this.mapId.equals(mapId)) {
            postInvalidate();
        }
    }

    public void animateMatrix(Matrix end) {
        // Snapshot of the endpoints; each update maps this snapshot with the animator's matrix
        // rather than the current fields, so successive frames do not compound.
        final float oriStartX=startX;
        final float oriStartY=startY;
        final float oriEndX=endX;
        final float oriEndY=endY;
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), end);
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix mat) {
                float[] matValues = {oriStartX, oriStartY, oriEndX, oriEndY};
                L.i(TAG,"onAnimationUpdate "+mat.toShortString());
                mat.mapPoints(matValues);
                startX = matValues[0];
                startY = matValues[1];
                endX = matValues[2];
                endY = matValues[3];
                VirtualWallView.this.invalidate();
            }

            @Override
            public void onAnimationEnd() {
                // Resetting to 1 makes the next scaleBy treat its scale as relative to the
                // animated result.
                preScale = 1.0f;
            }
        });
        animator.start();
    }

    // 调整缩放，以传入点为缩放中心
    public void scaleBy(float scale,PointF leftTopPoint) {
        if(path==null){
            return;
        }

        // Applies only the change since the last call, around the given pivot: with preScale 1 and
        // scale 2 the points scale ×2, then a scale of 3 applies ×1.5, for ×3 overall.
        transformMatrix.setScale(scale / preScale, scale / preScale, leftTopPoint.x, leftTopPoint.y);
        float[] values = {startX, startY, endX, endY};
        transformMatrix.mapPoints(values);
        startX = values[0];
        startY = values[1];
        endX = values[2];
        endY = values[3];
        preScale = scale;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored unless the map is in state 4; returning false lets them reach views
        // underneath.
        if (SweeperMapStateManager.getInstance().getMapState(mapId) != 4) {
            return false;
        }
        int action = event.getActionMasked();
        boolean consume = true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // Priority on down: remove handle, then resize handle, then the line body, and a
                // fresh line only when drawMode is NONE. A down anywhere else leaves an existing
                // line untouched and is not consumed. Handle taps register even when not editable,
                // but onRemove fires only when editable.
                if (removeHandle.isTouched(event)) {
                    if (actionListener != null && editable) {
                        actionListener.onRemove();
                    }
                    drawMode = DM_DELETE;
                    return true;
                } else if (resizeHandle.isTouched(event)) {
                    // Resizing moves only the end point; the start point stays fixed.
                    drawMode = DM_DRAW;
                    return true;
                } else if (isTouchOnLine(event.getX(), event.getY())) {
                    drawMode = DM_DRAG;
                    return true;
                } else if (drawMode == DM_NONE) {
                    startX = event.getX();
                    startY = event.getY();
                    drawMode = DM_DRAW;
                    return true;
                } else {
                    consume = false;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // NONE is handled like DRAW, so a line that collapses within 5 px on both axes
                // keeps following the finger and becomes DRAW again once it grows past that.
                if (drawMode == DM_DRAW || drawMode == DM_NONE) {
                    endX = event.getX();
                    endY = event.getY();
                    // Both axes under 5 px resets to DM_NONE, matching onDraw, where both axes
                    // must be under 5 px to skip drawing.
                    if(Math.abs(startX - endX) < 5&&Math.abs(startY - endY) < 5){
                        drawMode=DM_NONE;
                        L.w(TAG, "ACTION_MOVE  too nearly--- so reset " + "NONE");
                        break;
                    }
                    drawMode = DM_DRAW;
                    invalidate();
                } else if (drawMode == DM_DRAG) {
                    // Both ends shift by the finger's movement since the last event, keeping the
                    // line's length and angle.
                    startX += event.getX() - lastTouchX;
                    startY += event.getY() - lastTouchY;
                    endX += event.getX() - lastTouchX;
                    endY += event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
                // A drawn or dragged line becomes DRAW_IDLE, while NONE stays so a collapsed line
                // can be started again; the points are sent on every up, including after a delete.
                if (drawMode != DM_NONE && drawMode != DM_DELETE) {
                    drawMode = DM_DRAW_IDLE;
                }
                sendPointsToJs();
                break;
            default:
                break;
        }

        // Every down branch that consumes returns early, so onSelected fires only for consumed
        // move, up and other events.
        if (consume) {
            if (actionListener != null) {
                actionListener.onSelected(this);
            }
        }

        return consume;
    }


    public final void drawLine(Canvas canvas) {
        // A new path each frame, drawn with the dashed linePaint.
        path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        canvas.drawPath(path, linePaint);
    }

    public final void drawLabel(Canvas canvas) {
        // The distance is measured between map coordinates, not view pixels.
        PointF startMapPoint = toMapPoint(startX, startY);
        PointF endMapPoint = toMapPoint(endX, endY);
        String distance = formatDistance(startMapPoint, endMapPoint);
        canvas.save();
        int angle;
        if (endX != startX) {
            // Arctangent of the slope gives angles between -90 and 90 degrees, which keeps the
            // text upright: (0,0) to (100,100) gives a slope of 1 and 45 degrees. Vertical lines
            // use 90 or 270.
            double tanValue = (startY - endY) / (startX - endX);
            angle = (int) (Math.toDegrees(Math.atan(tanValue)));
        } else {
            if (startY > endY) {
                angle = 90;
            } else {
                angle = 270;
            }

        }
        angle = angle % 360;
        // The text is centred on the midpoint and offset 40 px perpendicular to the line; the side
        // depends on which end is further left.
        canvas.translate((startX + endX) / 2, (startY + endY) / 2);
        canvas.rotate(angle);
        if (startX > endX) {
            canvas.translate(0, -40);
        } else {
            canvas.translate(0, 40);
        }

        canvas.drawText(distance + "m", 0, 0, getTextPaint());
        canvas.restore();
    }

    public final PointF toMapPoint(float x, float y) {
        PointF pointF = new PointF();
        pointF.x = x;
        pointF.y = y;
        // Conversion from view to map coordinates is done by the state manager for this view's
        // map.
        return SweeperMapStateManager.getInstance().convertToMapPoint(mapId, pointF);
    }


    public final void initView() {
        path = new Path();
        linePaint = new Paint();
        lineWidth = DensityUtil2.dp2px(getContext(), 1f);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor(lineColor));
        //设置画笔为虚线
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));
        // Used only for hit testing in isTouchOnLine and never drawn.
        touchPaint = new Paint();
        touchPaint.setStyle(Paint.Style.STROKE);
        touchPaint.setStrokeWidth(100);

        resizeHandle = new StickerHandle(getContext());
        resizeHandle.setIconResource(R.drawable.panel_sticker_resize);
        removeHandle = new StickerHandle(getContext());
        removeHandle.setIconResource(R.drawable.panel_sticker_remove);
        // Registers for map state changes, which drive onStateChanged.
        SweeperMapStateManager.getInstance().addStateListener(this);
    }

    public void setColor(String color) {
        this.lineColor = color;
        linePaint.setColor(Color.parseColor(color));
    }

    public void setLineWidth(float width) {
        lineWidth = width;
        linePaint.setStrokeWidth(width);
    }

    public void setMapAreaData(MapAreaData mapAreaData) {
        this.mapAreaData = mapAreaData;
        MapLineBean mapLineBean = mapAreaData.getLine();
        if (mapLineBean == null) {
            return;
        }
        // A width of 0 falls back to 1 dp, and the color is replaced only when the bean supplies a
        // non-empty one.
        lineWidth = mapLineBean.getLineWidth();
        if (lineWidth == 0f) {
            lineWidth = DensityUtil2.dp2px(getContext(), 1f);
        }
        linePaint.setStrokeWidth(lineWidth);
        if (!TextUtils.isEmpty(mapLineBean.getBgColor())) {
            lineColor = mapLineBean.getBgColor();
            linePaint.setColor(Color.parseColor(lineColor));
        }
        postInvalidate();
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setOnActionListener(OnVirtualActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    public void setPreScale(float preScale) {
        this.preScale = preScale;
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    public void setZoomFactor(HashMap<String, Object> zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public void sendPointsToJs() {
        // Sent only when hosted in a React Native context with a nonzero view manager id; the
        // event carries type 4 and the two endpoints in view coordinates.
        if (context instanceof ThemedReactContext && viewManagerId != 0) {
            MapPointsData mapPointsData=new MapPointsData();
            mapPointsData.setData(getStartAndEndPoint());
            mapPointsData.setType(4);
            WritableMap map = MapConverter.toWritableMap(mapPointsData);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(viewManagerId, "onLaserMapPoints", map);
        }
    }

    public void setEditable(boolean editable, boolean reposition) {
        // No-op when unchanged; without reposition, the handle visibility change appears only on
        // the next redraw.
        if (editable == this.editable) {
            return;
        }
        this.editable = editable;
        if (reposition) {
            postInvalidate();
        }
        L.i(TAG,"setEdit edit="+editable);
    }

    public void setStartAndEnd(PointF startPoint, PointF endPoint) {
        if (startPoint == null||endPoint==null){
            L.w(TAG,"setStartAndEnd start or end point is null");
            return;
        }
        startX=startPoint.x;
        startY=startPoint.y;
        endX=endPoint.x;
        endY=endPoint.y;
        // Marking the line as finished means a later touch away from it is not consumed and does
        // not start a new line; no redraw is requested here.
        drawMode=DM_DRAW_IDLE;
    }

    public void translate(float x,float y){
        // Shifts both endpoints by (x, y), replacing any previous matrix contents.
        transformMatrix.setTranslate(x,y);
        float[] matValues = {startX, startY, endX, endY};
        transformMatrix.mapPoints(matValues);
        startX=matValues[0];
        startY = matValues[1];
        endX = matValues[2];
        endY = matValues[3];
        invalidate();
    }

}
