/*
 * An image view that draws a map bitmap through a base matrix received in onMatrixChanged, and
 * overlays room split and merge editing graphics on top of it. Touches are handled only when the
 * shared SweeperMapStateManager reports state 5 or 6 for this view's mapId. A tap goes to
 * handleSelectClick, which resolves the pixel to a room through SplitStateHelper and
 * RoomInfoResolver, then either updates the helper's selection or emits React Native events. In
 * SPLIT mode, dragging near either end of the helper's split line moves that end, and the new line
 * is passed back to the helper on release. Most callbacks compare an incoming id against mapId, so
 * setMapId has to be called first.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.view.sweepercommon.map.IMapSplitView;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperMapUpdateListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtil;
import unnamed.MapOptimizer;
import unnamed.DensityUtil2;
import unnamed.RoomInfoResolver;
import unnamed.SplitStateHelper;

/**
 * A single instance serves as the action listener of its ScaleLayout, the state listener and split
 * view registered with SweeperMapStateManager, and the receiver of bitmap and split-colour
 * updates.
 */
public class MapSplitView extends AppCompatImageView
        implements ScaleLayout.ActionListener, MatrixView, IMapSplitView,
        ISweeperMapSplitView, ISweeperTypeData, ISweeperMapUpdateListener,
        LaserMapStateListener, SweeperMapStateManager.SweeperStateListener, ISweeperDataObserver {

    public Context context;
    public Path splitPath;
    public Paint linePaint;
    public Paint circlePaint;
    public Paint fillPaint;
    /**
     * During a split drag, downX/downY hold the fixed end of the line in view coordinates and
     * moveX/moveY hold the latest touch; postScale, postTranslate and animateMatrix move both
     * pairs along with the map.
     */
    public float downX, downY;
    public float moveX, moveY;
    /**
     * Set by handleSelectClick from the helper's result. While it is false, onTouchEvent rejects
     * every touch and onDraw skips the SPLIT overlay.
     */
    public boolean selecting;
    /**
     * initView replaces this with 1dp converted to pixels; circlePaint uses twice that width.
     */
    public float strokeWidth = 10f;
    public String mapId;
    /**
     * Collects the postScale and postTranslate deltas and is handed out by getMapMatrix; drawing
     * uses baseMatrix instead.
     */
    public Matrix scaleMatrix;
    /**
     * The last scale applied, used to turn an absolute scale into a step. Going from 2 to 3
     * applies a factor of 3 / 2 = 1.5.
     */
    public float preScale = 1f;
    /**
     * Set by updateSplitType. onDraw reads the manager through getCurrentType instead, so the two
     * values can differ.
     */
    public MapSplitEnum splitType;
    /**
     * Cleared when a drag moves more than 10px from the fixed end, so that the ACTION_UP ending a
     * drag is not also handled as a tap. It is set back to true only after a split drag is
     * committed.
     */
    public boolean clickEnabled = true;
    public boolean enabled = true;
    public OnMapAreaSelectListener areaSelectListener;
    public CopyOnWriteArrayList<ISweeperSelectCleanListener> cleanListeners;
    /**
     * Target view id passed to RCTEventEmitter.receiveEvent for every event this view sends.
     */
    public int viewManagerId = 0;

    /**
     * Null until onMatrixChanged first runs; until then onDraw skips the map bitmap.
     */
    public Matrix baseMatrix;

    /**
     * Holds the split line (lineStart, lineEnd, lineMatrix), the split preview points, the merge
     * infos and the selection state that this view draws and edits.
     */
    public SplitStateHelper splitHelper;

    public Bitmap mapBitmap;
    /**
     * A copy of the manager's state for mapId. onTouchEvent refreshes it on every event, and
     * onStateChanged updates it.
     */
    public int stateType;
    /**
     * While an end of the split line is grabbed, startPoint is the same PointF object as that end
     * inside splitHelper, so writing its x and y moves the line directly. endPoint is the fixed
     * end. Both are null when no end is held.
     */
    public PointF startPoint;
    public PointF endPoint;


    /**
     * Passes a default style attribute of 0 to the three-argument constructor.
     */
    public MapSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept so the event senders can check whether it is a ThemedReactContext;
     * events are sent only in that case.
     */
    public MapSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleMatrix = new Matrix();
        cleanListeners = new CopyOnWriteArrayList<>();
        this.context = context;
        initView();
    }


    /**
     * Sets up the paints, registers with the manager singleton and creates the helper. It runs
     * from the constructor, before setMapId, so mapId is still null here.
     */
    public final void initView() {
        splitPath = new Path();
        linePaint = new Paint();
        strokeWidth = DensityUtil2.dp2px(getContext(), 1f);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        // Dashes alternate 20px drawn and 10px skipped.
        linePaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setStrokeWidth(strokeWidth*2);
        circlePaint.setColor(Color.parseColor("#FFFFFF"));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        SweeperMapStateManager.getInstance().addStateListener(this);
        SweeperMapStateManager.getInstance().addSplitView(this);

        // mapId is null at this point, so the split type and state are read for a null id.
        // updateSplitType, onStateChanged and onTouchEvent replace them later.
        splitType = getCurrentType();
        splitHelper = new SplitStateHelper(context,this);
        splitHelper.setMapSplitView(this);

        stateType = SweeperMapStateManager.getInstance().getState(mapId);
    }

    /**
     * Looked up in the manager on every call, so the result can differ from the splitType field.
     */
    private MapSplitEnum getCurrentType() {
        return MapSplitEnum.to(SweeperMapStateManager.getInstance().getSplitType(mapId));
    }

    /**
     * 公用refresh
     */
    @Override
    public void refresh() {
        // postInvalidate may be called from any thread, which lets manager callbacks trigger a
        // redraw.
        postInvalidate();
    }

    /**
     * Makes this view the parent's action listener, so scale, translate, matrix and click
     * callbacks reach it.
     */
    public void setParentView(ScaleLayout parent) {
        parent.setActionListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The state is read again on each event, so the gates below use the manager's current
        // value and not the cached one.
        stateType = SweeperMapStateManager.getInstance().getState(mapId);

        if (stateType != 5 && stateType != 6) {
            return false;
        }

        // In state 5, dragging does nothing in NORMAL or REST mode.
        if (stateType == 5 && (splitType == MapSplitEnum.NORMAL || splitType == MapSplitEnum.REST)) {
            return false;
        }

        // In state 6, touches need room editing to be enabled for this map.
        if (stateType == 6 && !SweeperMapStateManager.getInstance().isRoomEditEnabled(mapId)) {
            return false;
        }
        // Gestures with two or more fingers are left to the parent for pinch scaling.
        if (event.getPointerCount() >= 2) {
            return false;
        }

        // Nothing is dragged until a tap has produced a selection; taps also arrive through
        // onSingleClick.
        if (!selecting) {
            return false;
        }

        float x;
        float y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                boolean capture = false;
                // If both ends lie within 30px of the touch, the start end is checked first and
                // wins.
                if (selecting &&splitType == MapSplitEnum.SPLIT) {
                    PointF pointF = new PointF(downX, downY);
                    startPoint = null;
                    endPoint = null;

                    // grab whichever end of the split line lies within 30px of the touch
                    if (MapOptimizer.getInstance().distance(pointF, MapOptimizer.getInstance().transformPoint(splitHelper.lineStart, splitHelper.lineMatrix, baseMatrix)) < 30) {
                        // Both ends are rebased onto a copy of the current baseMatrix: the far end
                        // is mapped into view coordinates and the grabbed end becomes the raw
                        // touch point. After that, view coordinates can be written into either end
                        // directly.
                        splitHelper.lineStart = pointF;
                        splitHelper.lineEnd = MapOptimizer.getInstance().transformPoint(splitHelper.lineEnd, splitHelper.lineMatrix, baseMatrix);
                        splitHelper.lineMatrix = new Matrix(baseMatrix);
                        // startPoint now aliases the helper's lineStart object. downX/downY take
                        // the far end, which the distance thresholds and updateSplitLine use as
                        // the fixed point.
                        startPoint = splitHelper.lineStart;
                        endPoint = splitHelper.lineEnd;
                        downX = endPoint.x;
                        downY = endPoint.y;
                        capture = true;
                    } else if (MapOptimizer.getInstance().distance(pointF, MapOptimizer.getInstance().transformPoint(splitHelper.lineEnd, splitHelper.lineMatrix, baseMatrix)) < 30) {
                        // The mirror of the case above: the end of the line is grabbed and the
                        // start stays fixed.
                        splitHelper.lineEnd = pointF;
                        splitHelper.lineStart = MapOptimizer.getInstance().transformPoint(splitHelper.lineStart, splitHelper.lineMatrix, baseMatrix);
                        splitHelper.lineMatrix = new Matrix(baseMatrix);
                        startPoint = splitHelper.lineEnd;
                        endPoint = splitHelper.lineStart;
                        downX = endPoint.x;
                        downY = endPoint.y;
                        capture = true;
                    }
                    // In SPLIT mode, a touch that is not near either end is not consumed.
                    if (!capture) {
                        return false;
                    }
                }
                // Returning false on ACTION_DOWN means this view gets no MOVE or UP for the
                // gesture, so in MERGE mode or state 6 only onSingleClick acts.
                if (splitType == MapSplitEnum.MERGE || stateType == 6) {
                    return false;
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selecting && splitType == MapSplitEnum.SPLIT) {
                    moveX = event.getX();
                    moveY = event.getY();

                    // Moving an end makes the earlier preview points out of date, so they are
                    // cleared before the grabbed end follows the finger.
                    if (startPoint != null) {
                        if (!CollectionUtil.isEmpty(splitHelper.getSplitPoints())) {
                            splitHelper.clearSplitPoints();
                        }

                        startPoint.x = moveX;
                        startPoint.y = moveY;
                    }
                    // If both axes are within 5px of the fixed end, the step is skipped before
                    // clickEnabled can be cleared.
                    if (Math.abs(downX - moveX) < 5 && Math.abs(downY - moveY) < 5) {
                        L.w("MapSplitView", "ACTION_MOVE  too nearly--- so reset NONE");
                        break;
                    }
                    // With the fixed end at (100,100), a move to (108,112) has dy = 12 > 10, so
                    // clickEnabled is cleared. A move to (103,107) does neither, because dy = 7 is
                    // not below 5 and neither axis exceeds 10.
                    if (Math.abs(downX - moveX) > 10 || Math.abs(downY - moveY) > 10) {
                        clickEnabled = false;
                    }
                }
                // 分割和合并的公用重绘
                invalidate();
                if (splitType == MapSplitEnum.MERGE || stateType == 6) {
                    return false;
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                moveX = event.getX();
                moveY = event.getY();

                // Runs before the split commit below, and handleSelectClick may change selecting,
                // so a tap here can stop that commit.
                if (clickEnabled) {
                    handleSelectClick(new PointF(moveX, moveY));
                }


                // 分割和合并的公用重绘
                invalidate();

                // Commits the drag: the grabbed end is set to the release point, and the helper
                // gets the fixed end and that point. The drag state is then cleared.
                if (selecting && splitType == MapSplitEnum.SPLIT && endPoint != null && startPoint != null) {
                    startPoint.x = moveX;
                    startPoint.y = moveY;

                    splitHelper.updateSplitLine(downX, downY, startPoint.x, startPoint.y);

                    startPoint = null;
                    endPoint = null;
                    clickEnabled = true;
                }


                break;
            }
            default:
                break;
        }

        // Every event that gets past the gates is consumed, including actions not listed.
        return true;
    }

    /**
     * Ignores changes for other maps. Leaving state 5 drops the split line, so drawSplitLine draws
     * nothing afterwards.
     */
    @Override
    public void onStateChanged(String type, int newState) {
        if (mapId == null || !mapId.equals(type)) {
            return;
        }

        postInvalidate();
        stateType = newState;
        // If the helper is still editing when the state moves away from 6, it is set to mode 6.
        if (newState != 6 && splitHelper.isEditing()) {
            splitHelper.setMode(6);
        }
        if (newState != 5) {
            splitHelper.lineStart = null;
            splitHelper.lineEnd = null;
            splitHelper.lineMatrix = null;
        }
    }

    /**
     * Pointer down and up events, as matched by getAction(), are returned as unhandled without
     * reaching onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN ||
                event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }


    /**
     * 用户单击事件
     *
     * @param point 点击位置
     */
    public final void handleSelectClick(PointF point) {
        // The helper converts the view point to a pixel index in the map. A result of -1 counts as
        // no hit in state 5, so the helper is not put into mode 5.
        int index = splitHelper.getPixelIndex(point);

        // The pair holds the room id in first and its RoomColorInfo in second, which can be null;
        // the whole pair is null when no room matches.
        Pair<String, RoomColorInfo> pixelInfoPair = RoomInfoResolver.getRoomInfo(index, SweeperMapStateManager.getInstance().getRoomColorInfos(mapId));

        // There are three branches. State 5 outside CLICK mode selects a split area. State 6 with
        // room editing tells the clean listeners and selects a room. State 5 in CLICK mode sends
        // onClickSplitArea for a known room.
        if (stateType == 5 && splitType != MapSplitEnum.CLICK) {
            // selecting takes the helper's result even when index is -1.
            selecting = splitHelper.selectSplitArea(point, splitType, baseMatrix);
            if (index != -1) {
                if (!CollectionUtil.isEmpty(splitHelper.getSplitPoints())) {
                    splitHelper.clearSplitPoints();
                }
                if (splitType == MapSplitEnum.SPLIT) {
                    splitHelper.prepareSplit();
                }
                splitHelper.setMode(5);
            }

        } else if (stateType == 6 && SweeperMapStateManager.getInstance().isRoomEditEnabled(mapId)) {
            if (pixelInfoPair != null) {
                for (ISweeperSelectCleanListener listener : cleanListeners) {
                    listener.onClick(pixelInfoPair.first);
                }
            }
            // selecting becomes true only if selectRoom returns a count above zero.
            selecting = splitHelper.selectRoom(SplitStateHelper.DEFAULT_SELECT_TYPE, point, baseMatrix) > 0;

            splitHelper.setMode(6);
        } else if (stateType == 5 && splitType == MapSplitEnum.CLICK && pixelInfoPair != null) {
            // extend stays an empty string when the room has no colour info.
            String extend = "";
            if (pixelInfoPair.second != null) {
                extend = pixelInfoPair.second.getExtend();
            }
            sendSplitAreaEvent(pixelInfoPair.first, extend);
        }

        // Sent after every branch, including when none matched; the method itself returns early
        // for a null pair.
        sendFoldableEvent(pixelInfoPair);

        if (areaSelectListener != null) {
            areaSelectListener.onSelectChanged(selecting);
        }
    }

    /**
     * Sends onClickRoom with roomId and isFoldable, but only for rooms whose roomPropertyStyle is
     * exactly "foldable".
     */
    public final void sendFoldableEvent(Pair<String, RoomColorInfo> pixelInfoPair) {
        // 根据 roomPropertyStyle 发送事件
        if (pixelInfoPair == null) {
            return;
        }
        RoomColorInfo roomColorInfo = pixelInfoPair.second;
        if (roomColorInfo == null) {
            return;
        }
        if (!TextUtils.equals("foldable", roomColorInfo.getRoomPropertyStyle())) {
            return;
        }
        if (context instanceof ThemedReactContext) {
            WritableMap event = Arguments.createMap();
            event.putString("roomId", pixelInfoPair.first);
            event.putBoolean("isFoldable", ((RoomColorInfo) pixelInfoPair.second).isFoldable());
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(this.viewManagerId, "onClickRoom", event);
        }

    }

    /**
     * The payload has type 4 and a data array holding one map of pixel (the room id) and extend.
     */
    public void sendSplitAreaEvent(String roomID, String extend) {
        // 发送 dialog 事件
        if (context instanceof ThemedReactContext) {
            WritableMap event = Arguments.createMap();
            WritableMap data = Arguments.createMap();
            data.putString("pixel", roomID);
            data.putString("extend", extend);
            WritableArray dataArray = Arguments.createArray();
            dataArray.pushMap(data);
            event.putInt("type", 4);
            event.putArray("data", dataArray);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(this.viewManagerId, "onClickSplitArea", event);
            String logMessage = "sendDialogEventToRN id:" + roomID;
        }
    }


    /**
     * The radius is a fixed 20px and does not scale with density.
     */
    public final void drawPointMarker(Canvas canvas, PointF point) {
        canvas.drawCircle(point.x, point.y, 20, circlePaint);
    }

    /**
     * The map bitmap is drawn first, and the overlays go on top of it in the same pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapBitmap != null && baseMatrix != null) {
            canvas.drawBitmap(mapBitmap, baseMatrix, null);
        }


        // Uses getCurrentType instead of the splitType field. Merge bitmaps appear in MERGE mode
        // or state 6; in SPLIT mode they appear only while selecting, with the line and preview
        // drawn over them.
        if (getCurrentType() == MapSplitEnum.MERGE || stateType == 6) {
            drawMergeBitmaps(canvas);
        } else if (getCurrentType() == MapSplitEnum.SPLIT && selecting) {
            drawMergeBitmaps(canvas);
            drawSplitLine(canvas);
            drawSplitPreview(canvas);
        }
    }

    /**
     * Needs at least two split points and draws one straight segment from the first to the last.
     * Both are mapped through pointsMatrix and baseMatrix, and drawn with the solid circlePaint
     * rather than the dashed line paint.
     */
    public final void drawSplitPreview(Canvas canvas) {
        if (splitHelper.getSplitPoints() == null || splitHelper.getSplitPoints().size() < 2) {
            return;
        }
        PointF startPoint = MapOptimizer.getInstance().transformPoint((PointF) splitHelper.getSplitPoints().get(0), splitHelper.pointsMatrix, baseMatrix);
        PointF endPoint = MapOptimizer.getInstance().transformPoint((PointF) splitHelper.getSplitPoints().get(splitHelper.getSplitPoints().size() - 1), splitHelper.pointsMatrix, baseMatrix);

        Path previewPath = new Path();
        previewPath.moveTo(startPoint.x, startPoint.y);
        previewPath.lineTo(endPoint.x, endPoint.y);
        canvas.drawPath(previewPath, circlePaint);
    }

    /**
     * Each merge bitmap that is showing is centred on its location. The location is mapped back
     * through the inverse of the bean's matrix, then forward through baseMatrix. Example: location
     * (50,50) with a bean matrix that scales by 2 inverts to (25,25); a baseMatrix translating by
     * (10,0) gives (35,25); a 40x20 bitmap is then drawn at (15,15).
     */
    public final void drawMergeBitmaps(Canvas canvas) {
        if (splitHelper.getMergeInfos() == null || splitHelper.getMergeInfos().size() == 0) {
            return;
        }

        for (MergeInfoBean mBean : splitHelper.getMergeInfos()) {
            if (mBean == null || !mBean.isShowing() || mBean.getBitmap() == null) {
                continue;
            }
            if (mBean.getLocation() == null) {
                continue;
            }

            PointF topLeft = mBean.getLocation();
            Matrix mergeSlaveMatrix = mBean.getMatrix();
            float[] slavePoint = {topLeft.x, topLeft.y};

            // Without a bean matrix, the location is used as view coordinates unchanged.
            if (mergeSlaveMatrix != null) {
                Matrix fixSlaveMatrix = new Matrix();
                mergeSlaveMatrix.invert(fixSlaveMatrix);
                fixSlaveMatrix.mapPoints(slavePoint);
                baseMatrix.mapPoints(slavePoint);
            }

            // The halving is integer division on the bitmap size, so a width of 41 moves the
            // bitmap left by 20.
            float left = slavePoint[0] - mBean.getBitmap().getWidth() / 2;
            float top = slavePoint[1] - mBean.getBitmap().getHeight() / 2;
            canvas.drawBitmap(mBean.getBitmap(), left, top, null);
        }
    }

    /**
     * Builds a fresh path on every draw, and only when the line's ends and lineMatrix are all set.
     * The markers are painted first and the dashed line over them.
     */
    public final void drawSplitLine(Canvas canvas) {
        splitPath = new Path();
        if (splitHelper.lineStart != null && splitHelper.lineEnd != null && splitHelper.lineMatrix != null) {
            PointF startPoint = MapOptimizer.getInstance().transformPoint(splitHelper.lineStart, splitHelper.lineMatrix, baseMatrix);
            PointF endPoint = MapOptimizer.getInstance().transformPoint(splitHelper.lineEnd, splitHelper.lineMatrix, baseMatrix);

            splitPath.moveTo(startPoint.x, startPoint.y);
            splitPath.lineTo(endPoint.x, endPoint.y);

            drawPointMarker(canvas, startPoint);
            drawPointMarker(canvas, endPoint);

            canvas.drawPath(splitPath, linePaint);
        }
    }

    /**
     * Keeps a reference to the caller's matrix, not a copy, and gives the same matrix to the
     * helper.
     */
    @Override
    public void onMatrixChanged(Matrix baseMatrix, Matrix currentMatrix) {
        this.baseMatrix = baseMatrix;
        splitHelper.setBaseMatrix(baseMatrix);
        refresh();
    }

    @Override
    public void postScale(float scale, PointF vertex) {
        if (splitPath == null) {
            return;
        }

        // Example: with preScale 2 and scale 3, the step factor is 1.5, so a point at (100,0)
        // scaled about a vertex at (0,0) moves to (150,0).
        scaleMatrix.postScale(scale / preScale, scale / preScale, vertex.x, vertex.y);

        float[] linePoint = new float[]{downX, downY, moveX, moveY};
        Matrix deltaMatrix = new Matrix();
        deltaMatrix.setScale(scale / preScale, scale / preScale, vertex.x, vertex.y);
        deltaMatrix.mapPoints(linePoint);
        downX = linePoint[0];
        downY = linePoint[1];
        moveX = linePoint[2];
        moveY = linePoint[3];

        preScale = scale;
        invalidate();
    }

    @Override
    public void postTranslate(float x, float y) {
        // Adds the translation to the running scaleMatrix; the line points then get only this
        // step, as described below.
        scaleMatrix.postTranslate(x, y);

        // The points were already moved, so only this translation is applied to them.
        float[] linePoint = new float[]{downX, downY, moveX, moveY};
        Matrix deltaMatrix = new Matrix();
        deltaMatrix.setTranslate(x, y);
        deltaMatrix.mapPoints(linePoint);
        downX = linePoint[0];
        downY = linePoint[1];
        moveX = linePoint[2];
        moveY = linePoint[3];

        invalidate();
    }

    /**
     * Taps from the parent come here, so taps are handled even when onTouchEvent rejects the
     * gesture.
     */
    @Override
    public void onSingleClick(float x, float y) {
        handleSelectClick(new PointF(x, y));

        invalidate();
    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        refresh();
    }

    /**
     * Overwrites both line points directly; the helper's split line is not changed.
     */
    @Override
    public void setPoints(float downX, float downY, float moveX, float moveY) {
        this.downX = downX;
        this.downY = downY;
        this.moveX = moveX;
        this.moveY = moveY;
    }

    /**
     * Hands the bitmap to the helper only. The bitmap that onDraw paints comes from
     * onMapBitmapUpdated.
     */
    public void setMapBitmap(Bitmap mapBitmap) {
        splitHelper.setMapBitmap(mapBitmap);
    }

    /**
     * Returns the internal matrix itself, so changes the caller makes also change this view's
     * state.
     */
    public Matrix getMapMatrix() {
        return scaleMatrix;
    }

    public String getMapId() {
        return mapId;
    }

    /**
     * Changes only the dashed line colour; onSplitColorChanged also recolours the end markers. The
     * string must be in a form that Color.parseColor accepts.
     */
    public void setColor(String rgb) {
        linePaint.setColor(Color.parseColor(rgb));
    }

    /**
     * Answers only for type 6 and this view's map. It lists the id and extend of each merge info
     * that is showing, and gives an empty data list when none are showing.
     */
    @Override
    public MapTypeAreaBean getTypeAreaData(String mapID, int type) {
        if (type != 6) {
            return null;
        }
        if (!mapId.equals(mapID)) {
            return null;
        }
        MapTypeAreaBean typeAreaBean = new MapTypeAreaBean();
        typeAreaBean.setType(type);
        List<MapTypeAreaBean.DataBean> dataBeanList = new ArrayList<>();
        typeAreaBean.setData(dataBeanList);
        for (MergeInfoBean mergeInfoBean : splitHelper.getMergeInfos()) {
            if (!mergeInfoBean.isShowing()) {
                continue;
            }
            MapTypeAreaBean.DataBean dataBean = new MapTypeAreaBean.DataBean();
            dataBean.setPixel(mergeInfoBean.getId());
            dataBean.setExtend(mergeInfoBean.getExtend());
            dataBeanList.add(dataBean);
        }
        return typeAreaBean;
    }

    @Override
    public void onMapBitmapUpdated(Bitmap bitmap, int maxX, int maxY) {
        this.mapBitmap = bitmap;
        refresh();
    }

    /**
     * Sets the id on the helper and registers this view with the manager as the handler for state
     * 6 of the map.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        splitHelper.setMapId(mapId);
        SweeperMapStateManager.getInstance().registerHandler(mapId, 6, this);
    }

    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    @Override
    public MapSplitData getMapPointsData(String mapID) {
        if (!mapId.equals(mapID)) {
            return null;
        }
        return splitHelper.getMapSplitData();
    }

    public void setPreScale(float curScale) {
        preScale = curScale;
    }

    @Override
    public void updateSplitType(String mapId, int type) {
        if (!this.mapId.equals(mapId)) {
            return;
        }
        splitType = MapSplitEnum.to(type);
        if (splitType == MapSplitEnum.NORMAL) {
            resetSelection();
        }
        splitHelper.setMode(5);
        postInvalidate();
    }


    /**
     * Duplicate listeners are ignored. The copy-on-write list lets a listener be added while
     * handleSelectClick is looping over the list.
     */
    public void addCleanListener(ISweeperSelectCleanListener listener) {
        if (cleanListeners.contains(listener)) {
            return;
        }
        cleanListeners.add(listener);
    }

    /**
     * Zeroes both line points, clears selecting, tells the area listener, and clears the helper's
     * selection.
     */
    public final void resetSelection() {
        downX = moveX = downY = moveY = 0;
        selecting = false;

        if (areaSelectListener != null) {
            areaSelectListener.onSelectChanged(false);
        }
        splitHelper.clearSelection();
    }

    /**
     * Animates from the identity matrix to destMatrix. Each frame maps the starting snapshot of
     * the points, not the previous frame's result, so the steps do not add up; preScale goes back
     * to 1 at the end.
     */
    public void animateMatrix(Matrix destMatrix) {
        final float startSlaveX = downX;
        final float startSlaveY = downY;
        final float startMoveX = moveX;
        final float startMoveY = moveY;
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), destMatrix);
        animator.setListener(new MatrixAnimator.AnimationListener() {

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] slavePoint = new float[] {startSlaveX, startSlaveY};
                float[] movePoint = new float[] {startMoveX, startMoveY};
                L.i("MapSplitView", "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(slavePoint);
                downX = slavePoint[0];
                downY = slavePoint[1];
                matrix.mapPoints(movePoint);
                moveX = movePoint[0];
                moveY = movePoint[1];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1f;
            }
        });
        animator.start();
    }

    @Override
    public void onSplitColorChanged(String type, String colorHex) {
        if (!mapId.equals(type)) {
            return;
        }
        String logMessage = "split color:" + colorHex;
        if (linePaint != null) {
            linePaint.setColor(Color.parseColor(colorHex));
            circlePaint.setColor(Color.parseColor(colorHex));
            refresh();
        }
    }



    /**
     * Receives selecting after every handleSelectClick, and false from resetSelection.
     */
    public interface OnMapAreaSelectListener {
        void onSelectChanged(boolean active);
    }


}
