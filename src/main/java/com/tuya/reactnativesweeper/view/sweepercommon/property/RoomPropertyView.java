/*
 * Draws labels for each room on a sweeper map: a rounded pill holding an optional order badge,
 * text and tinted icons, placed at the room's location mapped into view coordinates. Room data,
 * icon bitmaps and readiness come from the presenter. Room colours come from the shared map state
 * manager, keyed by mapId, and the view-wide transform arrives through onMatrixChanged. onDraw
 * picks the foldable layout when any room asks for it and the fixed layout otherwise, and both end
 * by reporting the time of the first render. State and matrix callbacks only trigger presenter
 * refreshes or redraws, and room clicks go to the presenter.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.property;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.bean.RoomPropertyInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperSelectCleanListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtil;
import com.calverex.smart.uispecs.component.util.Utils;
import unnamed.MonitorReporter;
import unnamed.RoomPropertyPresenter;

public class RoomPropertyView extends View implements SweeperMapStateManager.SweeperStateListener, IPropView, LaserMapStateListener, ISweeperSelectCleanListener {

    /**
     * Set through setMapId and passed on to the presenter; it keys the room colour lookup and
     * filters onStateChanged events.
     */
    public String mapId;
    /**
     * View-wide transform supplied by onMatrixChanged; each room point is mapped through it after
     * undoing the room's own matrix.
     */
    public Matrix mapMatrix;
    public RoomPropertyPresenter presenter;
    /**
     * These sizes are static and shared by every instance; initialize replaces the defaults with
     * 20dp, 5dp and 2dp in pixels, so the most recently created view sets them for all.
     */
    public static int iconSize = 60;
    public static int arrowSize = 20;
    public static int itemSpacing = 5;
    /**
     * Nanosecond timestamp taken in initialize; zero means the render time was already reported or
     * dropped.
     */
    public long renderStartTime = 0;

    /**
     * Constructor.
     */
    public RoomPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     */
    public RoomPropertyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Walks the chain of wrapped contexts through getBaseContext until it meets an Activity.
     * Returns null for a null view, or when the chain ends at a context that is not a wrapper.
     */
    public static Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Reads the devId extra from the hosting activity's launch intent; gives an empty string
     * without an activity and may give null when the extra is absent.
     */
    private String getDeviceID() {
        Activity activity = findActivity(this);
        if (activity == null) {
            return "";
        }
        Intent intent = activity.getIntent();
        String deviceId = intent.getStringExtra("devId");
        return deviceId;
    }

    /**
     * Width in pixels of a room's label content, used to centre the pill on the room point. Each
     * property adds its own width plus 2*itemSpacing between neighbours, and a leading order badge
     * adds iconSize+itemSpacing; the last step subtracts iconSize and adds itemSpacing. Example
     * with iconSize 20, itemSpacing 2, an order, a 30px text and a 16px icon: 22, then 56, then
     * 72, returning 54. Without an order the same content returns 34.
     */
    public final int measureContentWidth(RoomPropertyInfo info, int iconSize, Paint paint) {
        List<RoomPropertyPanelBean.RoomPropertyBean> properties = info.getRoomProperty();
        if (CollectionUtil.isEmpty(properties)) {
            return 0;
        }

        int width = 0;
        if (info.getDefaultOrder() > 0) {
            width += iconSize;
            width += itemSpacing;
        } else {
            width += itemSpacing;
        }

        for (int i = 0; i < properties.size(); i++) {
            RoomPropertyPanelBean.RoomPropertyBean property = properties.get(i);
            String propType = property.getPropertyType();
            if (TextUtils.equals(propType, "number")) {
                // A number property reserves one icon width less one spacing, which is 18px with
                // the sizes above.
                width += iconSize - itemSpacing;
            } else if (TextUtils.equals(propType, "text")) {
                String value = property.getValue();
                if (!TextUtils.isEmpty(value)) {
                    width += (int) paint.measureText(value);
                }
            } else if (TextUtils.equals(propType, "uri")) {
                String uri = property.getValue();
                HashMap<String, Bitmap> bitmaps = presenter.bitmapManager.bitmaps;
                // Icons that the presenter's bitmap manager has not loaded, or that are already
                // recycled, count as zero width.
                if (bitmaps.containsKey(uri)) {
                    Bitmap bitmap = bitmaps.get(uri);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        width += bitmap.getWidth();
                    }
                }
            }
            if (i != properties.size() - 1) {
                width += itemSpacing * 2;
            }
        }
        return width - iconSize + itemSpacing;
    }

    /**
     * Fills a triangle whose half-width and height are both arrowSize. Pointing up, the apex is at
     * (x, y) and the base lies arrowSize lower; pointing down, the base runs along y and the apex
     * sits arrowSize below it.
     */
    public final void drawArrow(float x, float y, int color, boolean pointUp, Canvas canvas) {
        Path path = new Path();
        Paint mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (pointUp) {
            // 从起点开始
            path.moveTo(x, y);
            // 右下方点
            path.lineTo(x + arrowSize, y + arrowSize);
            // 左下方点
            path.lineTo(x - arrowSize, y + arrowSize);
        } else {
            //初始点
            path.moveTo(x - arrowSize, y);
            //右侧
            path.lineTo(x + arrowSize, y);
            //下方中点
            path.lineTo(x, y + arrowSize);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One foldable room is enough to switch every room to the foldable layout.
        if (hasFoldableRoom()) {
            drawFoldableRooms(canvas);
        } else {
            drawFixedRooms(canvas);
        }
    }

    /**
     * Converts the shared sizes to pixels for this display, registers with the singleton manager
     * for map state changes and starts the render timer. It runs from the constructor, so the
     * presenter exists before any setter is called.
     */
    public final void initialize(Context context) {
        presenter = new RoomPropertyPresenter(getContext(), this);
        iconSize = (int) Utils.dpToPx(context, 20);
        arrowSize = (int) Utils.dpToPx(context, 5);
        itemSpacing = (int) Utils.dpToPx(context, 2);
        SweeperMapStateManager.getInstance().registerStateListener(this);
        renderStartTime = System.nanoTime();
    }

    /**
     * 设置地图
     */
    public void setMapBitmap(Bitmap mapBitmap) {
        presenter.setMapBitmap(mapBitmap);
    }

    /**
     * 设置原始数据
     */
    public void setMapOriginalBitmap(Bitmap mapOriginalBitmap) {
        presenter.setMapOriginalBitmap(mapOriginalBitmap);
    }

    /**
     * Kept here as well as in the presenter because drawing and state events compare against it.
     */
    public void setMapId(String mapId) {
        this.mapId = mapId;
        presenter.setMapId(mapId);
    }

    public final boolean hasFoldableRoom() {
        if (CollectionUtil.isEmpty(presenter.getRoomInfos())) {
            return false;
        }
        for (RoomPropertyInfo info : presenter.getRoomInfos()) {
            if (TextUtils.equals("foldable", info.getRoomPropertyStyle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制固定房间属性
     */
    public final void drawFixedRooms(Canvas canvas) {
        // Nothing is drawn until there are rooms, the presenter reports ready and colours exist
        // for this map; in these cases the render time is not reported either.
        if (CollectionUtil.isEmpty(presenter.getRoomInfos())) {
            return;
        }
        if (!presenter.isReady()) {
            return;
        }

        HashMap<String, RoomColorInfo> roomColors = SweeperMapStateManager.getInstance().getRoomColorMap(mapId);
        if (roomColors == null) {
            return;
        }
        // Lets the presenter update room data before the loop reads locations, matrices and
        // properties.
        presenter.prepareRooms();
        int radius = iconSize;

        Paint textPaint = new Paint();
        Paint bitmapPaint = new Paint();
        Paint linePaintWhite = new Paint();
        Paint linePaintGrey = new Paint();
        Paint circlePaint = new Paint();

        linePaintWhite.setColor(Color.WHITE);
        linePaintWhite.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is one icon wide with round caps, so a single line forms a pill whose ends
        // extend radius/2 beyond its endpoints.
        linePaintWhite.setStrokeWidth(radius);

        linePaintGrey.setColor(Color.parseColor("#CCCCCC"));
        linePaintGrey.setStrokeCap(Paint.Cap.ROUND);
        // Drawn first and 2dp thicker than the white line, so a 1dp grey rim shows around the
        // pill.
        linePaintGrey.setStrokeWidth(radius + Utils.dpToPx(getContext(), 2));

        textPaint.setTextSize(Utils.dpToPx(getContext(), 12));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetric = textPaint.getFontMetrics();

        Iterator<RoomPropertyInfo> iterator = presenter.getRoomInfos().iterator();
        while (iterator.hasNext()) {
            RoomPropertyInfo info = iterator.next();
            List<RoomPropertyPanelBean.RoomPropertyBean> properties = info.getRoomProperty();
            if (CollectionUtil.isEmpty(properties)) {
                continue;
            }
            PointF roomLocation = info.getLocation();
            Matrix roomMatrix = info.getMatrix();
            // The location is in the room's own coordinates. The inverse of the room matrix takes
            // it back to map space, and mapMatrix then takes it to view pixels. Without a room
            // matrix the location is used as given.
            float[] points = {roomLocation.x, roomLocation.y};
            if (roomMatrix != null) {
                // 获取呈现到控件上的点坐标
                Matrix inverse = new Matrix();
                roomMatrix.invert(inverse);
                inverse.mapPoints(points);
                mapMatrix.mapPoints(points);
            }
            String roomId = info.getRoomId();
            // Rooms with no colour entry, or with an empty highlight or normal colour, are
            // skipped.
            if (!roomColors.containsKey(roomId)) {
                continue;
            }

            RoomColorInfo roomColorInfo = roomColors.get(roomId);
            if (TextUtils.isEmpty(roomColorInfo.getHighlightColor()) || TextUtils.isEmpty(roomColorInfo.getNormalColor())) {
                continue;
            }

            // Rooms selected by default use the highlight colour for the badge and the icon tint.
            String color = roomColorInfo.isDefaultSelected() ? roomColorInfo.getHighlightColor() : roomColorInfo.getNormalColor();
            int roomColor = Color.parseColor(color);

            // SRC_ATOP paints the room colour over only the icon's opaque pixels, keeping its
            // shape.
            bitmapPaint.setColorFilter(new PorterDuffColorFilter(roomColor, PorterDuff.Mode.SRC_ATOP));

            // Baseline that centres the text vertically on the line. Ascent is negative, so the
            // offset is half the difference between the ascender height and the descender depth.
            float baseLine = points[1] + (Math.abs(fontMetric.ascent) - fontMetric.descent) / 2;
            int contentWidth = measureContentWidth(info, radius, textPaint);
            int order = info.getDefaultOrder();

            Rect strBounds = new Rect();
            // With an order, the line's ends sit radius/4 beyond the content on each side, which
            // is 5px for a 20px icon. The badge circle is centred on the left end with radius
            // (iconSize - 2*itemSpacing)/2, which is 8px for those sizes. Content starts radius/4
            // plus one spacing right of the content's left edge.
            if (order > 0) { // 需要绘制顺序
                // 先绘制灰色线
                canvas.drawLine(points[0] - contentWidth / 2 - radius * 1 / 4, points[1], points[0] + contentWidth / 2 + radius * 1 / 4, points[1], linePaintGrey);
                // 再绘制白色对齐线
                canvas.drawLine(points[0] - contentWidth / 2 - radius * 1 / 4, points[1], points[0] + contentWidth / 2 + radius * 1 / 4, points[1], linePaintWhite);
                // 绘制圆点
                circlePaint.setColor(roomColor);
                canvas.drawCircle(points[0] - contentWidth / 2 - radius * 1 / 4, points[1], (radius - itemSpacing * 2) / 2, circlePaint);
                textPaint.setColor(Color.WHITE);
                String str = String.valueOf(order);
                float w = textPaint.measureText(str);
                // Subtracting half the measured width centres the number on the circle.
                canvas.drawText(str, points[0] - contentWidth / 2 - w / 2 - radius * 1 / 4, baseLine, textPaint);
                float left = points[0] - contentWidth / 2 + radius * 1 / 4 + itemSpacing;
                textPaint.setColor(Color.BLACK);
                for (RoomPropertyPanelBean.RoomPropertyBean property : properties) {
                    String propType = property.getPropertyType();
                    if (TextUtils.equals(propType, "text")) {
                        // Advances by the tight text bounds plus two spacings, the same gap that
                        // measureContentWidth allows between items.
                        textPaint.getTextBounds(property.getValue(), 0, property.getValue().length(), strBounds);
                        int width = strBounds.width();
                        canvas.drawText(property.getValue(), left, baseLine, textPaint);
                        left = left + width + itemSpacing * 2;
                    } else if (TextUtils.equals(propType, "uri")) {
                        String uri = property.getValue();
                        HashMap<String, Bitmap> bitmaps = presenter.bitmapManager.bitmaps;
                        // Only loaded icons are drawn, each centred vertically on the line.
                        if (bitmaps.containsKey(uri)) {
                            Bitmap bitmap = bitmaps.get(uri);
                            canvas.drawBitmap(bitmap, left, points[1] - bitmap.getHeight() / 2, bitmapPaint);
                            left = left + bitmap.getWidth() + itemSpacing * 2;
                        }
                    }
                }
            } else {
                // 先绘制灰色线
                canvas.drawLine(points[0] - contentWidth / 2 - radius / 2, points[1], points[0] + contentWidth / 2 + radius / 2, points[1], linePaintGrey);
                // 再绘制白色对齐线
                canvas.drawLine(points[0] - contentWidth / 2 - radius / 2, points[1], points[0] + contentWidth / 2 + radius / 2, points[1], linePaintWhite);
                // 画文本
                float left = points[0] - contentWidth / 2 - radius / 2 + itemSpacing;
                // Without an order the line extends radius/2 beyond the content on each side, and
                // text starts one spacing right of the line's left end.
                textPaint.setColor(Color.BLACK);
                for (RoomPropertyPanelBean.RoomPropertyBean property : properties) {
                    String propType = property.getPropertyType();
                    if (TextUtils.equals(propType, "text")) {
                        textPaint.getTextBounds(property.getValue(), 0, property.getValue().length(), strBounds);
                        int width = strBounds.width();
                        canvas.drawText(property.getValue(), left, baseLine, textPaint);
                        left = left + width + itemSpacing * 2;
                    } else if (TextUtils.equals(propType, "uri")) {
                        String uri = property.getValue();
                        HashMap<String, Bitmap> bitmaps = presenter.bitmapManager.bitmaps;
                        if (bitmaps.containsKey(uri)) {
                            Bitmap bitmap = bitmaps.get(uri);
                            canvas.drawBitmap(bitmap, left, points[1] - bitmap.getHeight() / 2, bitmapPaint);
                            left = left + bitmap.getWidth() + itemSpacing * 2;
                        }
                    }
                }
            }
        }
        // Called after every room has been drawn; only the first call after initialize can report
        // anything.
        reportRenderTime();
    }

    /**
     * 上报渲染时长
     */
    public final void reportRenderTime() {
        // Reports at most once, because the timer is cleared whether or not a report was sent.
        // Nothing is sent when the presenter has counted no renders, or when the device id is
        // empty or null. Otherwise the elapsed nanoseconds are divided by 1000000 to give
        // milliseconds, so 250000000 ns becomes 250 ms.
        if (renderStartTime > 0) {
            if (presenter.getRenderCount() == 0) {
                renderStartTime = 0;
                return;
            }
            String deviceId = getDeviceID();
            if (!TextUtils.isEmpty(deviceId)) {
                Map<String, Object> data = MonitorReporter.buildData(
                        deviceId,
                        "ty_sweeper_render_consumption",
                        presenter.getRenderCount(),
                        (System.nanoTime() - renderStartTime) / 1000000,
                        1
                );
                MonitorReporter.report("ty_nfxi2fhn45i8cc0rpct0jvhw47zkw3ha", data);
            }
            renderStartTime = 0;
        }
    }

    /**
     * Returns the presenter's colour map, not the state manager's map that drawing uses.
     */
    public HashMap<String, RoomColorInfo> getRoomInfo() {
        return presenter.getRoomColors();
    }

    /**
     * 绘制可折叠房间属性
     */
    public final void drawFoldableRooms(Canvas canvas) {
        // Same guards as the fixed layout: rooms present, presenter ready and colours available
        // for this map.
        if (CollectionUtil.isEmpty(presenter.getRoomInfos())) {
            return;
        }
        if (!presenter.isReady()) {
            return;
        }

        HashMap<String, RoomColorInfo> roomColors = SweeperMapStateManager.getInstance().getRoomColorMap(mapId);
        if (roomColors == null) {
            return;
        }
        presenter.prepareRooms();
        // Unlike the fixed layout, these paints anti-alias and no grey rim is drawn; the pill and
        // the badge number take the room's background colour.
        int radius = (int) iconSize;

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint linePaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        linePaintWhite.setColor(Color.WHITE);
        linePaintWhite.setStrokeCap(Paint.Cap.ROUND);
        linePaintWhite.setStrokeWidth((radius));

        textPaint.setTextSize(Utils.dpToPx(getContext(), 12));
        textPaint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics fontMetric = textPaint.getFontMetrics();

        Iterator<RoomPropertyInfo> iterator = presenter.getRoomInfos().iterator();
        while (iterator.hasNext()) {
            RoomPropertyInfo info = iterator.next();
            List<RoomPropertyPanelBean.RoomPropertyBean> properties = info.getRoomProperty();
            PointF roomLocation = info.getLocation();
            Matrix roomMatrix = info.getMatrix();
            float[] points = {roomLocation.x, roomLocation.y};
            if (roomMatrix != null) {
                // 获取呈现到控件上的点坐标
                Matrix inverse = new Matrix();
                roomMatrix.invert(inverse);
                inverse.mapPoints(points);
                mapMatrix.mapPoints(points);
            }
            // 坐标向上移动一个图标尺寸
            points[1] -= radius;
            // The label sits one icon size above the room point, clamped to the top edge so it
            // never starts above the view.
            if (points[1] < 0) {
                points[1] = 0;
            }
            String roomId = info.getRoomId();
            if (!roomColors.containsKey(roomId)) {
                continue;
            }

            // Colour strings from the room info go through Color.parseColor, which throws
            // IllegalArgumentException on an unrecognised value.
            int roomColor = Color.parseColor(info.getRoomPropertyTextColor());

            Rect strBounds = new Rect();
            // Only foldable rooms draw the pill; other rooms get just the arrow and the name.
            if (info.isFoldable()) {
                bitmapPaint.setColorFilter(new PorterDuffColorFilter(roomColor, PorterDuff.Mode.SRC_ATOP));
                float baseLine = points[1] + (Math.abs(fontMetric.ascent) - fontMetric.descent) / 2;
                int contentWidth = measureContentWidth(info, radius, textPaint);
                int order = info.getDefaultOrder();

                linePaintWhite.setColor(Color.parseColor(info.getRoomPropertyBgColor()));
                if (!CollectionUtil.isEmpty(properties)) {
                    float left;
                    if (order > 0) {
                        // 顺序号
                        canvas.drawLine(points[0] - contentWidth / 2 - radius * 1 / 4, points[1], points[0] + contentWidth / 2 + radius * 1 / 4, points[1], linePaintWhite);
                        // 绘制圆点
                        circlePaint.setColor(roomColor);
                        canvas.drawCircle(points[0] - contentWidth / 2 - radius * 1 / 4, points[1], (radius - itemSpacing * 2) / 2, circlePaint);
                        // The order number uses the background colour so it stands out on the
                        // coloured circle.
                        textPaint.setColor(Color.parseColor(info.getRoomPropertyBgColor()));
                        String str = String.valueOf(order);
                        float w = textPaint.measureText(str);
                        canvas.drawText(str, points[0] - contentWidth / 2 - w / 2 - radius * 1 / 4, baseLine, textPaint);
                        left = points[0] - contentWidth / 2 + radius * 1 / 4 + itemSpacing;
                    } else {
                        canvas.drawLine(points[0] - contentWidth / 2 - radius / 2, points[1], points[0] + contentWidth / 2 + radius / 2, points[1], linePaintWhite);
                        left = points[0] - contentWidth / 2 - radius / 2 + itemSpacing;
                    }
                    textPaint.setColor(Color.parseColor(info.getRoomPropertyTextColor()));
                    for (RoomPropertyPanelBean.RoomPropertyBean property : properties) {
                        String propType = property.getPropertyType();
                        if (TextUtils.equals(propType, "text")) {
                            textPaint.getTextBounds(property.getValue(), 0, property.getValue().length(), strBounds);
                            int width = strBounds.width();
                            canvas.drawText(property.getValue(), left, baseLine, textPaint);
                            left = left + width + itemSpacing * 2;
                        } else if (TextUtils.equals(propType, "uri")) {
                            String uri = property.getValue();
                            HashMap<String, Bitmap> bitmaps = presenter.bitmapManager.bitmaps;
                            if (bitmaps.containsKey(uri)) {
                                Bitmap bitmap = bitmaps.get(uri);
                                canvas.drawBitmap(bitmap, left, points[1] - bitmap.getHeight() / 2, bitmapPaint);
                                left = left + bitmap.getWidth() + itemSpacing * 2;
                            }
                        }
                    }
                }
            }
            // 绘制箭头
            if (!CollectionUtil.isEmpty(properties)) {
                // Drawn half an icon below the pill centre, at its lower edge. It points down
                // under a foldable label and up for every other room. Rooms without properties get
                // no arrow.
                drawArrow(points[0], points[1] + iconSize / 2, Color.parseColor(info.getRoomPropertyBgColor()), !info.isFoldable(), canvas);
            }

            // 绘制房间名称
            String roomName = info.getName();
            if (!TextUtils.isEmpty(roomName)) {
                textPaint.setColor(Color.parseColor(info.getRoomNameTextColor()));
                textPaint.getTextBounds(roomName, 0, roomName.length(), strBounds);
                // The name is centred horizontally on the room point using its text bounds. Its
                // baseline sits below the arrow: half an icon, the text height, arrowSize and 5
                // more pixels under the label line.
                canvas.drawText(roomName, points[0] - strBounds.width() / 2, (float) (points[1] + iconSize / 2 + strBounds.height() + arrowSize + 5), textPaint);
            }
        }
        reportRenderTime();
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        refresh();
    }

    @Override
    public void onMatrixChanged(Matrix scale, Matrix zoom) {
        // Only the scale matrix is kept; the zoom matrix is not used here.
        this.mapMatrix = scale;
        refresh();
    }

    @Override
    public void onStateChanged(String mapId, int state) {
        // Refreshes rooms only for this view's own map and never for state 6. With no mapId set,
        // every event is ignored.
        if (this.mapId != null && this.mapId.equals(mapId) && state != 6) {
            presenter.refreshRooms();
        }
    }

    @Override
    public void refresh() {
        // postInvalidate queues the redraw on the UI thread, so listeners may call this from other
        // threads.
        postInvalidate();
    }

    @Override
    public void onClick(String roomId) {
        // Selection is handed to the presenter.
        presenter.selectRoom(roomId);
    }
}
