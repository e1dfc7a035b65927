/*
 * Shows a sweeper map bitmap under a view matrix and lets the user pick areas, drag the endpoints
 * of a dashed split line and select merge bitmaps. Each choice goes to a MapSplitModel and to
 * React Native as an event. SweeperMapStateManager is the shared state: it supplies the map state,
 * split type, room colors and merge selectability, and calls back here on state, type and color
 * changes once initView registers the view. A parent ScaleLayout delivers taps, zoom and pan, and
 * onMatrixChanged supplies the matrix that onDraw and the hit tests use, while onTouchEvent
 * handles one-finger drags of the split endpoints. getTypeAreaData, getMapPointsData,
 * updateSplitColor and updateSplitType call equals on the stored map id, so setMapId has to run
 * before they are used.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.map;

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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.PointUtil;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperSelectCleanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionUtil;

/**
 * Listens to the state manager for state, split type and color changes, to the parent ScaleLayout
 * for taps, zoom and pan, and to the model for bitmap updates. It also registers itself as the
 * type 6 area data source for its map.
 */
public class MapSplitView extends AppCompatImageView implements SweeperMapStateManager.SweeperStateListener, MatrixView,
        IMapSplitView, ISweeperMapSplitView, ISweeperTypeData, ISweeperMapUpdateListener,
        LaserMapStateListener, ISweeperDataObserver, ScaleLayout.ActionListener {
    /**
     * View-space coordinates of the last press and move. postScale, postTranslate and
     * startMatrixAnimation move them with the map, and while an endpoint is dragged, downX and
     * downY hold the fixed endpoint rather than the finger.
     */
    private float downX, downY, moveX, moveY;
    /**
     * Rebuilt from scratch on every drawSplitLine call.
     */
    private Path splitPath;
    /**
     * Received by reference from onMatrixChanged and shared with the model; it stays null until
     * the first call, and onDraw skips the map bitmap until then.
     */
    private Matrix viewMatrix;
    /**
     * updateSplitColor recolors both paints; setColor recolors only the dashed line.
     */
    private Paint dashPaint, pointPaint;
    private Paint areaPaint;
    /**
     * The constructor's value of 10 is replaced by one dp in pixels inside initView; the point
     * paint uses twice this width.
     */
    private float strokeWidth ;
    /**
     * Written only by onMapBitmapUpdated; setMapBitmap hands its bitmap to the model instead of
     * storing it here.
     */
    private Bitmap mapBitmap;
    /**
     * Local copy of the manager's state for mapId, refreshed in initView, in onStateChanged and at
     * the start of every onTouchEvent.
     */
    private int mapState;
    private String mapId;
    private Context context;

    /**
     * Holds the area selection, the split endpoints with the matrix they were captured under, and
     * the merge info that the draw and touch code read.
     */
    private MapSplitModel mapModel;
    /**
     * React tag that the events are sent to; it stays 0 until setViewManagerId is called.
     */
    private int viewManagerId;
    /**
     * Told after every processed tap whether a selection is active, and told false by
     * resetSplitState.
     */
    private OnMapAreaSelectListener areaSelectListener;

    /**
     * Last absolute scale seen by postScale, so each call applies only the ratio to it;
     * startMatrixAnimation resets it to 1.
     */
    private float preScale = 1;
    /**
     * Accumulates every postScale and postTranslate; getMapMatrix hands out this same instance.
     */
    private Matrix postMatrix;
    /**
     * Set by updateSplitType and read by the touch code, while onDraw asks the manager through
     * getCurrentType.
     */
    private MapSplitEnum splitType;
    /**
     * During an endpoint drag this is the same PointF object as the model endpoint being dragged,
     * so writing its x and y moves that endpoint directly.
     */
    private PointF splitStartPoint;
    /**
     * The endpoint that stays put during a drag; ACTION_UP records a new split line only when both
     * this and splitStartPoint are set.
     */
    private PointF pendingPoint;
    /**
     * Cleared once a split drag moves past 10 px so the release is not treated as a tap; set back
     * to true only after a completed endpoint drag.
     */
    private boolean clickEnabled = true;
    /**
     * Copy-on-write, so a listener added while onPointSelected iterates does not disturb the loop.
     */
    private CopyOnWriteArrayList<ISweeperSelectCleanListener> selectCleanListeners;

    /**
     * True while a selection is active; onTouchEvent ignores events while it is false, and the
     * split line is drawn only while it is true.
     */
    private boolean splitting;

    public MapSplitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSplitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewManagerId = 0;
        this.strokeWidth = 10;
        this.touchEnabled = true;
        this.preScale = 1;
        this.postMatrix  = new Matrix();
        this.clickEnabled = true;
        this.splitting = false;
        this.selectCleanListeners = new CopyOnWriteArrayList<>();

        this.context = context;
        initView();
    }

    /**
     * Queries the manager on each call instead of using the cached splitType, so onDraw follows a
     * type change even before updateSplitType arrives.
     */
    private MapSplitEnum getCurrentType() {
        return MapSplitEnum.to(SweeperMapStateManager.getInstance().getSplitType(mapId));
    }

    /**
     * Clears the touch coordinates and the active selection in both this view and the model, and
     * tells the select listener that nothing is selected; updateSplitType calls it when the type
     * becomes NORMAL.
     */
    private void resetSplitState() {
        downX = 0;
        downY = 0;
        moveX = 0;
        moveY = 0;
        splitting = false;
        if(areaSelectListener != null) {
            areaSelectListener.onAreaSelectChanged(splitting);
        }
        mapModel.resetSelection();
    }

    /**
     * 绘制合并的照片
     *
     * @param canvas
     */
    private void drawMergeBitmaps(Canvas canvas) {
        // Nothing is drawn when the model has no merge info.
        if (mapModel.getMergeInfoList() == null || mapModel.getMergeInfoList().size() == 0) {
            return;
        }
        for (MergeInfoBean info : mapModel.getMergeInfoList()) {
            // Entries that are hidden or that lack a bitmap or location are skipped.
            if (info == null) continue;
            if (!info.isShowing()) continue;
            if (info.getBitmap() == null) continue;
            if (info.getLocation() == null) continue;
            PointF location = info.getLocation();
            Matrix matrix = info.getMatrix();
            float[] locationPoints = new float[]{location.x, location.y};
            // Inverting the entry's own matrix and then applying viewMatrix maps the stored
            // location to its place at the current zoom and pan; without an entry matrix the
            // location is drawn as given.
            if (matrix != null) {
                Matrix inverseMatrix = new Matrix();
                matrix.invert(inverseMatrix);
                inverseMatrix.mapPoints(locationPoints);
                viewMatrix.mapPoints(locationPoints);
            }

            // Centers the bitmap on the location; width / 2 is integer division, so a 25 px wide
            // bitmap is shifted left by 12.
            float left = locationPoints[0] - info.getBitmap().getWidth() / 2;
            float top = locationPoints[1] - info.getBitmap().getHeight() / 2;
            canvas.drawBitmap(info.getBitmap(), left, top, null);
        }
    }

    /**
     * Draws nothing unless both endpoints and their capture matrix are known. Each endpoint goes
     * through transformPoint with the capture matrix and the current viewMatrix before it is
     * drawn.
     */
    private void drawSplitLine(Canvas canvas) {
        splitPath = new Path();
        if (mapModel.splitStart ==null || mapModel.splitEnd == null || mapModel.splitMatrix == null) {
            return;
        }
        PointF start = PointUtil.getInstance().transformPoint(mapModel.splitStart, mapModel.splitMatrix, viewMatrix);
        PointF end = PointUtil.getInstance().transformPoint(mapModel.splitEnd, mapModel.splitMatrix, viewMatrix);
        splitPath.moveTo(start.x, start.y);
        splitPath.lineTo(end.x, end.y);
        // The endpoint circles are drawn first so the dashed line lies over them.
        drawPointCircle(canvas, start);
        drawPointCircle(canvas, end);
        canvas.drawPath(splitPath, dashPaint);
    }

    private void drawPointCircle(Canvas canvas, PointF center) {
        // The 20 px radius is in screen pixels and does not change with zoom.
        canvas.drawCircle(center.x, center.y, 20, pointPaint);
    }

    /**
     * Draws one straight segment from the first to the last area point, mapped the same way as the
     * split endpoints. The points in between are not drawn, and fewer than two points draw
     * nothing.
     */
    private void drawAreaOutline(Canvas canvas) {
        if(mapModel.getAreaPoints() == null || mapModel.getAreaPoints().size() < 2) {
            return;
        }
        PointF startPoint = PointUtil.getInstance().transformPoint(mapModel.getAreaPoints().get(0), mapModel.areaMatrix, viewMatrix);
        PointF endPoint = PointUtil.getInstance().transformPoint(mapModel.getAreaPoints().get(mapModel.getAreaPoints().size() - 1), mapModel.areaMatrix, viewMatrix);
        Path areaOutlinePath = new Path();
        areaOutlinePath.moveTo(startPoint.x, startPoint.y);
        areaOutlinePath.lineTo(endPoint.x, endPoint.y);
        canvas.drawPath(areaOutlinePath, pointPaint);
    }

    public String getMapId() {
        return mapId;
    }

    private void initView() {
        splitPath = new Path();
        dashPaint = new Paint();
        strokeWidth = ThingSizeUtils.dp2px(getContext(), 1.0F);
        dashPaint.setStrokeWidth(strokeWidth);
        // 设置画笔的样式为描边
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.parseColor("#FFFFFF"));// default color
        // Dash pattern of 20 px on and 10 px off, repeated.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 10, 20, 10}, 0));

        pointPaint = new Paint();
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeWidth(strokeWidth * 2);
        pointPaint.setColor(Color.parseColor("#FFFFFF"));// default color

        areaPaint = new Paint();
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        areaPaint.setAntiAlias(true);
        // Registers for the state, split type and color callbacks; each of those callbacks below
        // compares the map id itself.
        SweeperMapStateManager.getInstance().addStateListener(this);
        SweeperMapStateManager.getInstance().addDataObserver(this);

        // When called from the constructor, mapId is still null here, so the cached split type and
        // map state come from lookups with a null id until later callbacks replace them.
        int currentType = SweeperMapStateManager.getInstance().getSplitType(mapId);
        splitType = MapSplitEnum.to(currentType);
        mapModel = new MapSplitModel(context, this);
        // Bitmap changes from the model reach onMapBitmapUpdated through this listener.
        mapModel.setMapUpdateListener(this);
        mapState = SweeperMapStateManager.getInstance().getMapState(mapId);
    }

    /**
     * 设置viewManagerId，用于向RN发送事件
     *
     * @param viewManagerId viewManagerId
     */
    public void setViewManagerId(int viewManagerId) {
        this.viewManagerId = viewManagerId;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; only the
     * dashed line changes, not the endpoint circles.
     */
    public void setColor(String hexString) {
        dashPaint.setColor(Color.parseColor(hexString));
    }

    /**
     * Also registers this view with the manager as the data source for type 6 of this map, which
     * is the only type getTypeAreaData answers.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        mapModel.setMapId(mapId);
        SweeperMapStateManager.getInstance().registerTypeData(mapId, 6, this);
    }

    /**
     * Makes this view the layout's action listener, whose methods here handle taps, zoom and pan.
     */
    public void setParentView(ScaleLayout view) {
        view.setActionListener(this);
    }

    /**
     * Returns the live accumulated matrix, not a copy.
     */
    public Matrix getMapMatrix() {
        return postMatrix;
    }

    public void setPreScale(float scale) {
        preScale = scale;
    }

    /**
     * Only the model receives this bitmap; what onDraw paints is the bitmap later passed to
     * onMapBitmapUpdated.
     */
    public void setMapBitmap(Bitmap mapBitmap) {
        this.mapModel.setMapBitmap(mapBitmap);
    }

    /**
     * Resolves the tapped point to an area id and its room, then acts by map state. State 5
     * outside CLICK mode selects an area to split; state 6 with merge selection allowed notifies
     * the clean listeners and selects a merge area; state 5 in CLICK mode sends onClickSplitArea.
     * In every case it then sends the room click event and reports the selection flag.
     */
    private void onPointSelected(PointF point) {
        int selectedId = mapModel.findAreaId(point);
        Pair<String, RoomColorInfo> stringRoomColorInfoPair = SelectAreaUtil.findRoom(selectedId, SweeperMapStateManager.getInstance().getRoomColorInfos(mapId));
        if (mapState == 5 && splitType != MapSplitEnum.CLICK) {
            // splitting takes the model's answer. When a real area was hit (id other than -1),
            // stale area points are cleared, and in SPLIT mode the old split line too, before the
            // model refreshes.
            splitting = mapModel.selectSplitArea(point, splitType, viewMatrix);
            if (selectedId != -1) {
                if (!CollectionUtil.isEmpty(mapModel.getAreaPoints()))
                    mapModel.clearAreaPoints();
                if (splitType == MapSplitEnum.SPLIT) {
                    mapModel.resetSplitLine();
                }
                mapModel.refreshState(5);
            }
        } else if (mapState == 6 &&
                SweeperMapStateManager.getInstance().isMergeSelectable(mapId)) {
            if (stringRoomColorInfoPair != null) {
                // Listeners receive the room id, the first element of the pair.
                for (ISweeperSelectCleanListener listener : selectCleanListeners) {
                    listener.onClick(stringRoomColorInfoPair.first);
                }
            }
            int selectIndex = mapModel.selectMergeArea(MapSplitModel.MERGE_MODE, point, viewMatrix);
            // Only an index above 0 counts as selected, so index 0 leaves splitting false.
            splitting = selectIndex > 0;
            mapModel.refreshState(6);

        } else if (mapState == 5 && splitType == MapSplitEnum.CLICK) {
            if (stringRoomColorInfoPair != null) {
                RoomColorInfo info = stringRoomColorInfoPair.second;
                // A missing RoomColorInfo sends an empty extend.
                String extend = info != null ? info.getExtend() : "";
                sendSplitAreaClickEvent(stringRoomColorInfoPair.first, extend);
            }
        }
        sendRoomClickEvent(stringRoomColorInfoPair);
        if (null != areaSelectListener) {
            areaSelectListener.onAreaSelectChanged(splitting);
        }
    }

    /**
     * 发送房间点击事件
     *
     * @param roomInfo
     */
    private void sendRoomClickEvent(@Nullable Pair<String, RoomColorInfo> roomInfo) {
        // Only rooms whose property style is exactly "foldable" produce an event; TextUtils.equals
        // treats a null style as no match.
        if (roomInfo == null || roomInfo.second == null) {
            return;
        }
        if (!TextUtils.equals("foldable", roomInfo.second.getRoomPropertyStyle())) {
            return;
        }
        // Sent only when the context is a ThemedReactContext, as onClickRoom carrying roomId and
        // isFoldable.
        if (context instanceof ThemedReactContext) {
            WritableMap event = Arguments.createMap();
            RoomColorInfo roomColorInfo = roomInfo.second;
            event.putString("roomId", roomInfo.first);
            event.putBoolean("isFoldable", roomColorInfo.isFoldable());
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(viewManagerId, "onClickRoom", event);
        }

    }

    /**
     * Secondary-pointer down and up events that match here are refused before onTouchEvent sees
     * them; onTouchEvent also refuses events with two or more pointers.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Layers are drawn in order: map bitmap under viewMatrix, merge bitmaps, then split line and
     * area outline. Merge bitmaps show for MERGE type or state 6; the split line and outline show
     * only in SPLIT type while splitting.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapBitmap != null && viewMatrix != null) {
            canvas.drawBitmap(mapBitmap, viewMatrix, null);
        }

        if (getCurrentType() == MapSplitEnum.MERGE ||
                mapState == 6) {

            drawMergeBitmaps(canvas);
        } else if(getCurrentType() == MapSplitEnum.SPLIT && splitting) {
            drawMergeBitmaps(canvas);
            drawSplitLine(canvas);
            drawAreaOutline(canvas);
        }
    }

    /**
     * The second matrix is not used. The matrix is kept by reference and handed to the model
     * before the redraw.
     */
    @Override
    public void onMatrixChanged(Matrix matrix, Matrix unused) {
        this.viewMatrix = matrix;
        mapModel.setMatrix(viewMatrix);
        refresh();
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        refresh();
    }

    /**
     * Taps forwarded by the parent layout go through the same selection path as a released touch.
     */
    @Override
    public void onSingleClick(float x, float y) {
        onPointSelected(new PointF(x, y));
        invalidate();
    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * Ignores other maps. Leaving state 6 while the model still holds a merge selection makes it
     * refresh under state 6. Leaving state 5 drops the split endpoints and their matrix, so
     * drawSplitLine draws nothing until a new line is set.
     */
    @Override
    public void onStateChanged(String mapId, int state) {
        if (this.mapId == null || !this.mapId.equals(mapId)) {
            return;
        }
        // The redraw is queued, so it runs after mapState is updated below.
        postInvalidate();
        mapState = state;
        if (state != 6 &&
                mapModel.hasMergeSelection()) {
            mapModel.refreshState(6);
        }
        if (state != 5) {
            mapModel.splitStart = null;
            mapModel.splitEnd = null;
            mapModel.splitMatrix = null;
        }
    }

    private boolean touchEnabled = true;


    /**
     * Handles only one-finger gestures while splitting is true. Those gestures must come in state
     * 5 with any type except NORMAL or REST, or in state 6 while merge selection is allowed.
     * Returning false on ACTION_DOWN means Android does not deliver the rest of that gesture to
     * this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean disallowIntercept = true;
        // Re-reads the state on every event instead of relying on the cached value.
        mapState = SweeperMapStateManager.getInstance().getMapState(mapId);
        if (!(mapState == 5) &&
                !(mapState == 6)) {
            return false;
        }
        if (mapState == 5 &&
                (splitType == MapSplitEnum.NORMAL ||
                        splitType == MapSplitEnum.REST)) {
            return false;
        }
        if (mapState == 6 &&
                !SweeperMapStateManager.getInstance().isMergeSelectable(mapId)) {
            return false;
        }
        if (event.getPointerCount() >= 2) {
            return false;
        } else {
            if (!splitting) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // In a SPLIT drag the finger position is written into splitStartPoint, which
                    // moves the model endpoint itself, and old area points are cleared.
                    if(splitting && splitType == MapSplitEnum.SPLIT) {
                        moveX = event.getX();
                        moveY = event.getY();
                        if (splitStartPoint != null) {
                            if (!CollectionUtil.isEmpty(mapModel.getAreaPoints()))
                                mapModel.clearAreaPoints();
                            splitStartPoint.x = moveX;
                            splitStartPoint.y = moveY;
                        }
                        // A move under 5px on both axes is consumed without a redraw. Past 10px
                        // on either axis the later ACTION_UP is no longer treated as a tap.
                        if (Math.abs(downX - moveX) < 5 && Math.abs(downY - moveY) < 5) {
                            // For a press at (100,100), a move to (103,104) is consumed here; a
                            // move to (108,100) redraws but keeps the tap; a move to (112,100)
                            // disables the tap.
                            L.w("MapSplitView", "ACTION_MOVE  too nearly--- so reset NONE");
                            return true;
                        } else if(Math.abs(downX - moveX) > 10 || Math.abs(downY - moveY) > 10) {
                            clickEnabled = false;
                        }
                    }

                    invalidate();
                    // In merge cases the move is reported as not consumed.
                    if (splitType == MapSplitEnum.MERGE ||
                            mapState == 6) {  // 融合
                        disallowIntercept = false;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release that did not pass the tap threshold is handled as a tap at the
                    // release point; this can change splitting before the drag check below.
                    moveX = event.getX();
                    moveY = event.getY();
                    if (clickEnabled) {
                        onPointSelected(new PointF(moveX, moveY));
                    }
                    invalidate();
                    if (splitting && splitType == MapSplitEnum.SPLIT) {
                        // Completes an endpoint drag: the dragged endpoint takes the release
                        // point, and the model records a line to it from downX and downY, which
                        // ACTION_DOWN set to the fixed endpoint.
                        if (pendingPoint != null && splitStartPoint != null) {
                            splitStartPoint.x = moveX;
                            splitStartPoint.y = moveY;
                            mapModel.addSplitLine(downX, downY, splitStartPoint.x, splitStartPoint.y);
                            splitStartPoint = null;
                            pendingPoint = null;
                            clickEnabled = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    if (splitting && splitType == MapSplitEnum.SPLIT) {
                        // A press within 30 px of an endpoint, compared in current view
                        // coordinates, starts dragging that endpoint. The start endpoint is tested
                        // first, so it wins when both are close. Any other press in SPLIT mode
                        // returns false and gives up the gesture.
                        PointF touchPoint = new PointF(downX, downY);
                        splitStartPoint = null;
                        pendingPoint = null;
                        // 按下点靠近分割线的某个端点时拖动该端点
                        if (PointUtil.getInstance().distance(touchPoint, PointUtil.getInstance().transformPoint(mapModel.splitStart, mapModel.splitMatrix, viewMatrix)) < 30) {

                            // The touched endpoint becomes the press point, the other is converted
                            // to current view coordinates, and the capture matrix becomes a copy
                            // of viewMatrix, so both endpoints share one frame. downX and downY
                            // then hold the fixed endpoint for addSplitLine.
                            mapModel.splitStart = touchPoint;
                            mapModel.splitEnd = PointUtil.getInstance().transformPoint(mapModel.splitEnd, mapModel.splitMatrix, viewMatrix);
                            mapModel.splitMatrix = new Matrix(viewMatrix);
                            splitStartPoint = mapModel.splitStart;
                            pendingPoint = mapModel.splitEnd;
                            downX = mapModel.splitEnd.x;
                            downY = mapModel.splitEnd.y;

                        } else if (PointUtil.getInstance().distance(touchPoint, PointUtil.getInstance().transformPoint(mapModel.splitEnd, mapModel.splitMatrix, viewMatrix)) < 30) {

                            // Mirror of the case above, with the end endpoint dragged and the
                            // start held.
                            mapModel.splitEnd = touchPoint;
                            mapModel.splitStart = PointUtil.getInstance().transformPoint(mapModel.splitStart, mapModel.splitMatrix, viewMatrix);
                            mapModel.splitMatrix = new Matrix(viewMatrix);
                            splitStartPoint = mapModel.splitEnd;
                            pendingPoint = mapModel.splitStart;
                            downX = mapModel.splitStart.x;
                            downY = mapModel.splitStart.y;

                        } else {
                            return false;
                        }
                    }

                    // Returning false here in merge cases means this view does not receive the
                    // rest of the gesture.
                    if (splitType == MapSplitEnum.MERGE ||
                            mapState == 6) {  // 融合
                        disallowIntercept = false;
                        break;
                    }
                    break;
                default:
                    break;
            }
            return disallowIntercept;
        }

    }

    /**
     * Overwrites the four coordinates without triggering a redraw.
     */
    @Override
    public void setTouchPoints(float downX, float downY, float moveX, float moveY) {
        this.downX = downX;
        this.downY = downY;
        this.moveX = moveX;
        this.moveY = moveY;
    }

    /**
     * postInvalidate can be called from a non-UI thread; the redraw happens on a later frame.
     */
    @Override
    public void refresh() {
        postInvalidate();
    }

    /**
     * Answers only type 6 for this map and returns null otherwise. Each merge entry that is
     * showing becomes one item carrying its id as pixel plus its extend; when none are showing the
     * data list is empty.
     */
    @Override
    public MapTypeAreaBean getTypeAreaData(String mapId, int type) {
        if (type != 6) {
            return null;
        }
        if (!this.mapId.equals(mapId)) {
            return null;
        }
        MapTypeAreaBean model = new MapTypeAreaBean();
        model.setType(type);
        List<MapTypeAreaBean.DataBean> data = new ArrayList<>();
        model.setData(data);
        for (MergeInfoBean info : mapModel.getMergeInfoList()) {
            if (info.isShowing()) {
                MapTypeAreaBean.DataBean bean = new MapTypeAreaBean.DataBean();
                bean.setPixel(info.getId());
                bean.setExtend(info.getExtend());
                data.add(bean);
            }
        }
        return model;
    }

    /**
     * scale is absolute, so the matrix and points change by scale / preScale about the pivot. With
     * preScale 1 and scale 2 the factor is 2, and a later scale of 3 gives 1.5. A point at
     * (150,100) scaled by 2 about (100,100) lands at (200,100).
     */
    @Override
    public void postScale(float scale, PointF pivot) {
        if (splitPath == null) {
            return;
        }
        postMatrix.postScale(scale / preScale, scale / preScale, pivot.x, pivot.y);
        float[] startEndPoint = new float[]{downX, downY, moveX, moveY};
        Matrix deltaMatrix = new Matrix();
        deltaMatrix.setScale(scale / preScale, scale / preScale, pivot.x, pivot.y);
        deltaMatrix.mapPoints(startEndPoint);
        downX = startEndPoint[0];
        downY = startEndPoint[1];
        moveX = startEndPoint[2];
        moveY = startEndPoint[3];
        preScale = scale;
        invalidate();
    }

    @Override
    public void postTranslate(float deltaX, float deltaY) {
        postMatrix.postTranslate(deltaX, deltaY);
        float[] startEndPoint = new float[]{downX, downY, moveX, moveY};
        // postMatrix accumulates every translation and scale; the points were already moved, so
        // only the new delta is applied to them.
        Matrix deltaMatrix = new Matrix();
        deltaMatrix.setTranslate(deltaX, deltaY);
        deltaMatrix.mapPoints(startEndPoint);
        downX = startEndPoint[0];
        downY = startEndPoint[1];
        moveX = startEndPoint[2];
        moveY = startEndPoint[3];
        invalidate();
    }

    /**
     * Returns the model's split data for this map, or null for any other map id.
     */
    @Override
    public MapSplitData getMapPointsData(String mapId) {
        if (!this.mapId.equals(mapId)) {
            return null;
        }
        return mapModel.getMapSplitData();
    }


    /**
     * Recolors both the dashed line and the endpoint circles; Color.parseColor throws for a string
     * it cannot parse.
     */
    @Override
    public void updateSplitColor(String mapId, String color) {
        if (!this.mapId.equals(mapId)) {
            return;
        }
        if (dashPaint == null) {
            return;
        }
        dashPaint.setColor(Color.parseColor(color));
        pointPaint.setColor(Color.parseColor(color));
        refresh();

    }

    /**
     * A switch to NORMAL also clears the touch state and selection; the model is refreshed under
     * state 5 whatever the current state is.
     */
    @Override
    public void updateSplitType(String mapId, int _splitType) {
        if (!this.mapId.equals(mapId)) {
            return;
        }
        splitType = MapSplitEnum.to(_splitType);
        if (splitType == MapSplitEnum.NORMAL) {
            resetSplitState();
        }
        mapModel.refreshState(5);
        postInvalidate();
    }

    /**
     * The width and height are not used; this bitmap is what onDraw paints under viewMatrix.
     */
    @Override
    public void onMapBitmapUpdated(Bitmap rawBitmap, int width, int height) {
        mapBitmap = rawBitmap;
        refresh();
    }

    /**
     * Skips a listener that is already present, compared with equals.
     */
    public void addSelectCleanListener(ISweeperSelectCleanListener listener) {
        if (!selectCleanListeners.contains(listener)) {
            selectCleanListeners.add(listener);
        }
    }

    /**
     * Each animation frame maps the coordinates captured at the start by the interpolated matrix,
     * so the steps do not compound. A press at (10,0) animated to a 2x scale ends at (20,0).
     * Afterwards preScale is 1, so the next postScale treats its scale as relative to 1.
     */
    public void startMatrixAnimation(Matrix targetMatrix) {
        final float startDownMapX = downX;
        final float startDownMapY = downY;
        final float startMoveMapX = moveX;
        final float startMoveMapY = moveY;
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), targetMatrix);
        animator.setAnimationListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                float[] points = {startDownMapX, startDownMapY, startMoveMapX, startMoveMapY};
                L.i("MapSplitView", "onAnimationUpdate " + matrix.toShortString());
                matrix.mapPoints(points);
                downX = points[0];
                downY = points[1];
                moveX = points[2];
                moveY = points[3];
                invalidate();
            }

            @Override
            public void onAnimationEnd() {
                preScale = 1;
            }
        });
        animator.start();
    }

    /**
     * 事件通知到RN
     */
    public void sendSplitAreaClickEvent(String id, String extend) {
        // Sends onClickSplitArea with type 4 and a one-item data array holding pixel and extend;
        // nothing is sent outside a ThemedReactContext.
        if (context instanceof ThemedReactContext) {
            WritableMap event = Arguments.createMap();
            WritableArray array = Arguments.createArray();
            WritableMap item = Arguments.createMap();
            item.putString("pixel", id);
            item.putString("extend", extend);

            array.pushMap(item);

            event.putInt("type", 4);
            event.putArray("data", array);
            ((ThemedReactContext) context).getJSModule(RCTEventEmitter.class)
                    .receiveEvent(viewManagerId, "onClickSplitArea", event);
        }

    }

    /**
     * Receives the selection flag after each tap, and false on reset.
     */
    public interface OnMapAreaSelectListener {
        void onAreaSelectChanged(boolean selected);
    }
}
