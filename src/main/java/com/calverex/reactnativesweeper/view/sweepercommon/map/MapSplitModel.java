package com.calverex.reactnativesweeper.view.sweepercommon.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MergeInfoBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.SelectAreaUtil;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The split view's selection on the map: the room picked for a split with its split line, the
 * rooms picked for a merge (each with a marker at its centre), and an outline's points. Rooms are
 * found from the map's pixels and room colours that the map's view keeps in the state manager;
 * the picked rooms are handed to the view as a highlight bitmap of the map's size.
 */
public class MapSplitModel {

    /** The merge picking of {@link #selectMergeArea}: MapSplitEnum.MERGE's code. */
    public static final int MERGE_MODE = 2;
    private static final int DEFAULT_HIGHLIGHT = 0x80FFFFFF;

    /** The split line's ends, in view coordinates under {@link #splitMatrix}. */
    public PointF splitStart;
    public PointF splitEnd;
    public Matrix splitMatrix;
    /** The matrix that the outline's points were taken under. */
    public Matrix areaMatrix;

    private final Context context;
    private final IMapSplitView view;
    private ISweeperMapUpdateListener mapUpdateListener;
    private String mapId;
    private Matrix matrix = new Matrix();
    private final List<PointF> areaPoints = new ArrayList<>();
    private final List<MergeInfoBean> mergeInfoList = new CopyOnWriteArrayList<>();
    private String splitRoom;
    private int state;

    public MapSplitModel(Context context, IMapSplitView view) {
        this.context = context;
        this.view = view;
    }

    public void setMapUpdateListener(ISweeperMapUpdateListener listener) {
        this.mapUpdateListener = listener;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /** The map was drawn anew: the highlight follows its pixels. */
    public void setMapBitmap(Bitmap mapBitmap) {
        refreshState(state);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix == null ? new Matrix() : matrix;
    }

    public List<PointF> getAreaPoints() {
        return areaPoints;
    }

    public void clearAreaPoints() {
        areaPoints.clear();
        areaMatrix = null;
    }

    public List<MergeInfoBean> getMergeInfoList() {
        return mergeInfoList;
    }

    public boolean hasMergeSelection() {
        return !mergeInfoList.isEmpty();
    }

    /** The room id's value under the view point, or -1. */
    public int findAreaId(PointF point) {
        String room = roomAt(point);
        Integer id = room == null ? null : SelectAreaUtil.idOf(room);
        return id == null ? -1 : id;
    }

    /**
     * Picks the room under the point: for a split the one room to cut, for a merge one more room
     * (or one less, when it was picked). True while something is picked.
     */
    public boolean selectSplitArea(PointF point, MapSplitEnum type, Matrix matrix) {
        setMatrix(matrix);
        if (type == MapSplitEnum.MERGE) {
            return selectMergeArea(MERGE_MODE, point, matrix) > 0;
        }
        String room = roomAt(point);
        if (room != null) {
            splitRoom = room;
        }
        return splitRoom != null;
    }

    /** Picks or unpicks the room under the point for a merge; the count of picked rooms. */
    public int selectMergeArea(int mode, PointF point, Matrix matrix) {
        setMatrix(matrix);
        String room = roomAt(point);
        if (mode != MERGE_MODE || room == null) {
            return mergeInfoList.size();
        }
        for (MergeInfoBean info : mergeInfoList) {
            if (room.equals(info.getId())) {
                mergeInfoList.remove(info);
                return mergeInfoList.size();
            }
        }
        RectF bounds = roomBounds(room);
        if (bounds == null) {
            return mergeInfoList.size();
        }
        float[] centre = {bounds.centerX(), bounds.centerY()};
        this.matrix.mapPoints(centre);
        int color = highlightOf(room);
        MergeInfoBean info = new MergeInfoBean(color, true, new PointF(centre[0], centre[1]), this.matrix);
        info.setId(room);
        RoomColorInfo roomInfo = roomInfo(room);
        info.setExtend(roomInfo == null ? "" : roomInfo.getExtend());
        info.setBitmap(marker(color | 0xFF000000));
        mergeInfoList.add(info);
        return mergeInfoList.size();
    }

    /** The split line anew: across the picked room's middle, from its left edge to its right. */
    public void resetSplitLine() {
        RectF bounds = splitRoom == null ? null : roomBounds(splitRoom);
        if (bounds == null) {
            splitStart = null;
            splitEnd = null;
            splitMatrix = null;
            return;
        }
        float[] line = {bounds.left, bounds.centerY(), bounds.right, bounds.centerY()};
        matrix.mapPoints(line);
        addSplitLine(line[0], line[1], line[2], line[3]);
    }

    /** The split line between two view points under the current matrix. */
    public void addSplitLine(float startX, float startY, float endX, float endY) {
        splitStart = new PointF(startX, startY);
        splitEnd = new PointF(endX, endY);
        splitMatrix = new Matrix(matrix);
    }

    /** Drops every pick, the split line and the outline. */
    public void resetSelection() {
        splitRoom = null;
        mergeInfoList.clear();
        splitStart = null;
        splitEnd = null;
        splitMatrix = null;
        clearAreaPoints();
        refreshState(state);
    }

    /**
     * Hands the view the highlight of the picks of the map's state (5: the room to split and,
     * in the merge type, the merge picks; 6: the merge picks), a bitmap of the map's size.
     */
    public void refreshState(int state) {
        this.state = state;
        SweeperMapStateManager.MapPixels pixels = SweeperMapStateManager.getInstance().getMapPixels(mapId);
        if (mapUpdateListener == null || pixels == null) {
            view.refresh();
            return;
        }
        Map<Integer, Integer> highlights = new HashMap<>();
        if (state == 5 && splitRoom != null) {
            putHighlight(highlights, splitRoom);
        }
        for (MergeInfoBean info : mergeInfoList) {
            putHighlight(highlights, info.getId());
        }
        int[] colors = new int[pixels.width * pixels.height];
        for (int i = 0; i < colors.length && i < pixels.data.size(); i++) {
            Integer color = highlights.get(pixels.data.get(i));
            colors[i] = color == null ? Color.TRANSPARENT : color;
        }
        Bitmap highlight = Bitmap.createBitmap(colors, pixels.width, pixels.height, Bitmap.Config.ARGB_8888);
        mapUpdateListener.onMapBitmapUpdated(highlight, pixels.width, pixels.height);
        view.refresh();
    }

    /**
     * What the picks ask of the map: a split (the room and its line's ends in map cells), a merge
     * (the rooms) or, with nothing picked, a reset.
     */
    public MapSplitData getMapSplitData() {
        MapSplitData data = new MapSplitData();
        List<MapSplitData.SplitData> list = new ArrayList<>();
        data.setData(list);
        if (splitRoom != null && splitStart != null && splitEnd != null) {
            data.setType(MapSplitData.SPLIT_OPERATE);
            MapSplitData.SplitData<PointF> split = splitData(splitRoom);
            List<PointF> points = new ArrayList<>();
            points.add(toMap(splitStart, splitMatrix));
            points.add(toMap(splitEnd, splitMatrix));
            split.setPoints(points);
            list.add(split);
        } else if (!mergeInfoList.isEmpty()) {
            data.setType(MapSplitData.MERGE_OPERATE);
            for (MergeInfoBean info : mergeInfoList) {
                list.add(splitData(info.getId()));
            }
        } else {
            data.setType(MapSplitData.RESET_OPERATE);
        }
        return data;
    }

    private MapSplitData.SplitData<PointF> splitData(String room) {
        MapSplitData.SplitData<PointF> split = new MapSplitData.SplitData<>();
        split.setPixel(room);
        RoomColorInfo info = roomInfo(room);
        split.setExtend(info == null ? "" : info.getExtend());
        return split;
    }

    private static PointF toMap(PointF point, Matrix under) {
        float[] xy = {point.x, point.y};
        Matrix inverse = new Matrix();
        if (under != null && under.invert(inverse)) {
            inverse.mapPoints(xy);
        }
        return new PointF(xy[0], xy[1]);
    }

    /** The room id whose colour the map has at the view point, or null. */
    private String roomAt(PointF point) {
        SweeperMapStateManager.MapPixels pixels = SweeperMapStateManager.getInstance().getMapPixels(mapId);
        if (pixels == null || point == null) {
            return null;
        }
        float[] xy = toMapXY(point);
        int color = pixels.colorAt((int) Math.floor(xy[0]), (int) Math.floor(xy[1]));
        if (Color.alpha(color) == 0) {
            return null;
        }
        for (Map.Entry<String, String> room : SweeperMapStateManager.getInstance().getRoomIdColorMap().entrySet()) {
            Integer roomColor = colorOf(room.getValue());
            if (roomColor != null && roomColor == color) {
                return room.getKey();
            }
        }
        return null;
    }

    private float[] toMapXY(PointF point) {
        PointF inMap = toMap(point, matrix);
        return new float[]{inMap.x, inMap.y};
    }

    /** The room's cells' bounds in map cells, or null when the map has none of its colour. */
    private RectF roomBounds(String room) {
        SweeperMapStateManager.MapPixels pixels = SweeperMapStateManager.getInstance().getMapPixels(mapId);
        Integer color = colorOf(SweeperMapStateManager.getInstance().getRoomIdColorMap().get(room));
        if (pixels == null || color == null) {
            return null;
        }
        RectF bounds = null;
        for (int i = 0; i < pixels.data.size() && i < pixels.width * pixels.height; i++) {
            if (color.equals(pixels.data.get(i))) {
                int x = i % pixels.width;
                int y = i / pixels.width;
                if (bounds == null) {
                    bounds = new RectF(x, y, x + 1, y + 1);
                } else {
                    bounds.union(x, y);
                    bounds.union(x + 1, y + 1);
                }
            }
        }
        return bounds;
    }

    private void putHighlight(Map<Integer, Integer> highlights, String room) {
        Integer color = colorOf(SweeperMapStateManager.getInstance().getRoomIdColorMap().get(room));
        if (color != null) {
            highlights.put(color, highlightOf(room));
        }
    }

    /** The room's highlight colour from its info, else half-clear white. */
    private int highlightOf(String room) {
        RoomColorInfo info = roomInfo(room);
        Integer color = info == null ? null : colorOf(info.getHighlightColor());
        return color == null ? DEFAULT_HIGHLIGHT : color;
    }

    private RoomColorInfo roomInfo(String room) {
        HashMap<String, RoomColorInfo> rooms = SweeperMapStateManager.getInstance().getRoomColorInfos(mapId);
        return rooms == null ? null : rooms.get(room);
    }

    private static Integer colorOf(String color) {
        try {
            return color == null ? null : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A merge pick's marker: a dot of the room's colour, 12dp across. */
    private Bitmap marker(int color) {
        int size = Math.max(1, ThingSizeUtils.dp2px(context, 12));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
