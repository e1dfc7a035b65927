package com.calverex.reactnativesweeper.manager;

import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperTypeData;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapSplitView;

/**
 * The robot vacuum map views' shared state, one entry per map id: the map's edit state (and
 * whether it is being edited), the polygon editor's state, the split mode, and the view that
 * answers each kind of area data. A change of a state is told to every state (or polygon state)
 * listener, a change of a split colour to every data observer. u() is the minified callers' name
 * of getInstance(). The laser map (the single map of the laser module, {@link #LASER_MAP_ID}) also
 * keeps its points data: the type of the area last asked to be added, and the area's points.
 * The type map module's areas are kept per map id, in the order they were added, by area id.
 */
public class SweeperMapStateManager {

    /** Told each change of a map's edit state. */
    public interface SweeperStateListener {
        void onStateChanged(String mapId, int state);
    }

    /** Told each change of a map's polygon editing state. */
    public interface SweeperPolygonStateListener {
        void onPolygonStateChanged(String mapId, int state);
    }

    private static final SweeperMapStateManager INSTANCE = new SweeperMapStateManager();

    private final Map<String, Integer> stateMap = new HashMap<>();
    private final Map<String, Boolean> editMap = new HashMap<>();
    private final Map<String, Integer> polygonStateMap = new HashMap<>();
    private final Map<String, Integer> splitTypeMap = new HashMap<>();
    private final Map<String, Map<Integer, ISweeperTypeData>> typeDataMap = new HashMap<>();
    private final List<SweeperStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<SweeperPolygonStateListener> polygonStateListeners = new CopyOnWriteArrayList<>();
    private final List<ISweeperDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private final List<ISweeperMapSplitView> splitViews = new CopyOnWriteArrayList<>();
    private Bitmap appointBitmap;
    private final Map<String, Map<String, MapAreaData>> areaMap = new HashMap<>();

    /** The key of the laser map, which its module names by no id. */
    public static final String LASER_MAP_ID = "laser";
    private MapPointsData laserPoints;
    /** The key of the vision map, which its module names by no id. */
    public static final String VISION_MAP_ID = "vision";
    private MapPointsData visionPoints;
    private final Map<String, StateBaseMap> mapViews = new HashMap<>();
    /** The map view made last; the props that all map views share are taken from it alone. */
    private StateBaseMap activeView;
    /** The maps that have been drawn and placed (their kept areas are shown from then on). */
    private final java.util.Set<String> readyMaps = new java.util.HashSet<>();
    /** Each map's kept areas by area type (their points in the map), and each type's colour. */
    private final Map<String, Map<Integer, List<List<PointF>>>> areaPoints = new HashMap<>();
    private final Map<String, Map<Integer, String>> areaColors = new HashMap<>();
    private final Map<String, PointF> appointPoints = new HashMap<>();
    /** The width of the maps' global data, which the active view's prop sets. */
    private float globalWidth;
    /** The walls' scale label (its factor, color and font); no prop of any file sets it yet. */
    private HashMap<String, Object> zoomFactor;
    private float minAreaSize;
    /** Each map's objects (furniture, carpets...). */
    private final Map<String, com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData> materialsMaps = new HashMap<>();
    /** Each map's rooms by room id (their colours, names and properties). */
    private final Map<String, HashMap<String, RoomColorInfo>> roomColorMaps = new HashMap<>();
    private boolean rotateEnable;
    /** Whether the vision map's cleaning history has been drawn. */
    private boolean historyMapLoaded;

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    public static SweeperMapStateManager u() {
        return INSTANCE;
    }

    /** Keeps the marker that the maps show where the robot is sent to (the panel's appoint icon). */
    public synchronized void setAppointBitmap(Bitmap bitmap) {
        appointBitmap = bitmap;
    }

    /** The appoint marker kept by {@link #setAppointBitmap}, or null. */
    public synchronized Bitmap getAppointBitmap() {
        return appointBitmap;
    }

    public synchronized Map<String, Integer> getStateMap() {
        return new HashMap<>(stateMap);
    }

    /** The map's edit state; 0 for a map that has none yet. */
    public synchronized int getMapState(String mapId) {
        Integer state = stateMap.get(mapId);
        return state == null ? 0 : state;
    }

    public int getState(String mapId) {
        return getMapState(mapId);
    }

    public void setMapState(String mapId, int state) {
        synchronized (this) {
            stateMap.put(mapId, state);
        }
        for (SweeperStateListener listener : stateListeners) {
            listener.onStateChanged(mapId, state);
        }
    }

    /** Sets the state and whether the map is being edited; listeners hear it when notify is set. */
    public void setMapState(boolean notify, String mapId, int state, boolean isEdit) {
        synchronized (this) {
            editMap.put(mapId, isEdit);
        }
        if (notify) {
            setMapState(mapId, state);
        } else {
            synchronized (this) {
                stateMap.put(mapId, state);
            }
        }
    }

    public synchronized boolean isEditing(String mapId) {
        return Boolean.TRUE.equals(editMap.get(mapId));
    }

    public void setPolygonState(String mapId, int state) {
        synchronized (this) {
            polygonStateMap.put(mapId, state);
        }
        for (SweeperPolygonStateListener listener : polygonStateListeners) {
            listener.onPolygonStateChanged(mapId, state);
        }
    }

    /** The map's split mode; 0 for a map that has none yet. */
    public synchronized int getSplitType(String mapId) {
        Integer type = splitTypeMap.get(mapId);
        return type == null ? 0 : type;
    }

    /** Sets the map's split mode and tells the split views. */
    public void setMapSplitType(String mapId, int splitType) {
        synchronized (this) {
            splitTypeMap.put(mapId, splitType);
        }
        for (ISweeperMapSplitView view : splitViews) {
            view.updateSplitType(mapId, splitType);
        }
    }

    /** Names a map view's split view, which answers the map's split data and hears its split mode. */
    public void registerSplitView(ISweeperMapSplitView view) {
        if (view != null && !splitViews.contains(view)) {
            splitViews.add(view);
        }
    }

    /** Tells every data observer the map's new split colour. */
    public void updateSplitColor(String mapId, String color) {
        for (ISweeperDataObserver observer : dataObservers) {
            observer.updateSplitColor(mapId, color);
        }
    }

    public void addStateListener(SweeperStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public void registerStateListener(SweeperStateListener listener) {
        addStateListener(listener);
    }

    public boolean isStateListening(SweeperStateListener listener) {
        return stateListeners.contains(listener);
    }

    public void addPolygonStateListener(SweeperPolygonStateListener listener) {
        if (listener != null && !polygonStateListeners.contains(listener)) {
            polygonStateListeners.add(listener);
        }
    }

    public void registerPolygonStateListener(SweeperPolygonStateListener listener) {
        addPolygonStateListener(listener);
    }

    public void addDataObserver(ISweeperDataObserver observer) {
        if (observer != null && !dataObservers.contains(observer)) {
            dataObservers.add(observer);
        }
    }

    /** Names the view that answers the map's area data of one type. */
    public synchronized void registerTypeData(String mapId, int type, ISweeperTypeData typeData) {
        Map<Integer, ISweeperTypeData> byType = typeDataMap.get(mapId);
        if (byType == null) {
            byType = new HashMap<>();
            typeDataMap.put(mapId, byType);
        }
        byType.put(type, typeData);
    }

    /** The map's area data of one type, from the view registered for it, or null. */
    public MapTypeAreaBean getTypeAreaBean(String mapId, int type) {
        ISweeperTypeData typeData;
        synchronized (this) {
            Map<Integer, ISweeperTypeData> byType = typeDataMap.get(mapId);
            typeData = byType == null ? null : byType.get(type);
        }
        return typeData == null ? null : typeData.getTypeAreaData(mapId, type);
    }

    /** A map's pixels as its RN view drew them: one ARGB colour a cell, row by row. */
    public static final class MapPixels {
        public final List<Integer> data;
        public final int width;
        public final int height;

        MapPixels(List<Integer> data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        /** The colour of the cell, or 0 (no room) outside the map. */
        public int colorAt(int x, int y) {
            if (x < 0 || y < 0 || x >= width || y >= height || y * width + x >= data.size()) {
                return 0;
            }
            Integer color = data.get(y * width + x);
            return color == null ? 0 : color;
        }
    }

    private final Map<String, MapPixels> mapPixels = new HashMap<>();
    private Map<String, String> roomIdColorMap = new HashMap<>();

    /** Keeps the map's pixels (width by height cells) that its view draws. */
    public synchronized void setMapPixels(String mapId, List<Integer> data, int width, int height) {
        mapPixels.put(mapId, new MapPixels(new ArrayList<>(data), width, height));
    }

    /** The map's pixels kept by {@link #setMapPixels}, or null. */
    public synchronized MapPixels getMapPixels(String mapId) {
        return mapPixels.get(mapId);
    }

    /** Keeps each room id's colour (a colour string) in the drawn maps. */
    public synchronized void setRoomIdColorMap(Map<String, String> roomIdColors) {
        roomIdColorMap = roomIdColors == null ? new HashMap<>() : new HashMap<>(roomIdColors);
    }

    public synchronized Map<String, String> getRoomIdColorMap() {
        return new HashMap<>(roomIdColorMap);
    }

    /** Keeps the map's rooms (name, colours, style, extend) by room id. */
    public synchronized void setRoomColorMap(String mapId, HashMap<String, RoomColorInfo> rooms) {
        roomColorMaps.put(mapId, rooms);
    }

    /** The split view's name of {@link #getRoomColorMap}. */
    public HashMap<String, RoomColorInfo> getRoomColorInfos(String mapId) {
        return getRoomColorMap(mapId);
    }

    /** Rooms of the map can be picked for a merge only while it is being edited. */
    public boolean isMergeSelectable(String mapId) {
        return isEditing(mapId);
    }

    /** Sets the laser map's (or the named map's) state; listeners hear it when notify is set. */
    public void setLaserMapState(boolean notify, String mapId, int state) {
        String key = mapId == null ? LASER_MAP_ID : mapId;
        if (notify) {
            setMapState(key, state);
        } else {
            synchronized (this) {
                stateMap.put(key, state);
            }
        }
    }

    /** Tells the state listeners the laser map's state again, so the views show it anew. */
    public void refreshStateView(boolean notify) {
        refreshStateView(LASER_MAP_ID, notify);
    }

    /** Asks the laser map for a new rectangle area of the type: its points data starts empty. */
    public synchronized void addMapRectWithType(int type) {
        laserPoints = new MapPointsData(type, new java.util.ArrayList<>());
    }

    /** The laser map's points data, or null before an area is asked for. */
    public synchronized MapPointsData getMapPointsData() {
        return laserPoints;
    }

    /** Sets the vision map's (or the named map's) state; listeners hear it when notify is set. */
    public void setVisionMapState(boolean notify, String mapId, int state) {
        setLaserMapState(notify, mapId == null ? VISION_MAP_ID : mapId, state);
    }

    /** Asks the vision map for a new rectangle area of the type: its points data starts empty. */
    public synchronized void addVisionMapRect(int type) {
        visionPoints = new MapPointsData(type, new java.util.ArrayList<>());
    }

    /** The vision map's points data, or null before an area is asked for. */
    public synchronized MapPointsData getVisionMapPoints() {
        return visionPoints;
    }

    /** Names the view of a map id; the view registered last is the active one. */
    public synchronized void registerMapView(String mapId, StateBaseMap view) {
        if (mapViews.put(mapId, view) != view) {
            readyMaps.remove(mapId);
        }
        activeView = view;
    }

    private synchronized StateBaseMap mapView(String mapId) {
        return mapViews.get(mapId);
    }

    /** The area types that the map keeps (appoint 1, sweep region 2, no-go area 4, virtual wall 5). */
    public static final int TYPE_APPOINT = 1;
    public static final int TYPE_SWEEP_REGION = 2;
    public static final int TYPE_VIRTUAL_AREA = 4;
    public static final int TYPE_VIRTUAL_WALL = 5;

    public void setVirtualWallData(String mapId, List<List<PointF>> walls) {
        setAreaPoints(mapId, TYPE_VIRTUAL_WALL, walls);
    }

    public void setVirtualAreaData(String mapId, List<List<PointF>> areas) {
        setAreaPoints(mapId, TYPE_VIRTUAL_AREA, areas);
    }

    public void setSweepRegionData(String mapId, List<List<PointF>> regions) {
        setAreaPoints(mapId, TYPE_SWEEP_REGION, regions);
    }

    public void setVirtualWallColor(String mapId, String color) {
        setAreaColor(mapId, TYPE_VIRTUAL_WALL, color);
    }

    public void setVirtualAreaColor(String mapId, String color) {
        setAreaColor(mapId, TYPE_VIRTUAL_AREA, color);
    }

    public void setSweepRegionColor(String mapId, String color) {
        setAreaColor(mapId, TYPE_SWEEP_REGION, color);
    }

    /** The map's kept areas of the type (their points in the map), or null. */
    public synchronized List<List<PointF>> getAreaPoints(String mapId, int type) {
        Map<Integer, List<List<PointF>>> byType = areaPoints.get(mapId);
        return byType == null ? null : byType.get(type);
    }

    private void setAreaPoints(String mapId, int type, List<List<PointF>> points) {
        synchronized (this) {
            Map<Integer, List<List<PointF>>> byType = areaPoints.get(mapId);
            if (byType == null) {
                byType = new HashMap<>();
                areaPoints.put(mapId, byType);
            }
            byType.put(type, points);
        }
        showAreas(mapId, type);
    }

    private void setAreaColor(String mapId, int type, String color) {
        synchronized (this) {
            Map<Integer, String> byType = areaColors.get(mapId);
            if (byType == null) {
                byType = new HashMap<>();
                areaColors.put(mapId, byType);
            }
            byType.put(type, color);
        }
        showAreas(mapId, type);
    }

    private synchronized String areaColor(String mapId, int type) {
        Map<Integer, String> byType = areaColors.get(mapId);
        return byType == null ? null : byType.get(type);
    }

    private synchronized boolean isReady(String mapId) {
        return readyMaps.contains(mapId);
    }

    /**
     * Shows the map's kept areas of the type on its view, once the map is ready: walls on its
     * wall layer, no-go areas and sweep regions as stickers, each at its place on the view.
     */
    private void showAreas(final String mapId, final int type) {
        final StateBaseMap view = mapView(mapId);
        if (view == null || !isReady(mapId)) {
            return;
        }
        view.runWhenIdle(() -> {
            List<List<PointF>> points = getAreaPoints(mapId, type);
            String color = areaColor(mapId, type);
            List<MapAreaData> areas = new ArrayList<>();
            if (points != null) {
                for (List<PointF> inMap : points) {
                    List<PointF> inView = new ArrayList<>();
                    for (PointF p : inMap) {
                        inView.add(view.calculateInView(p));
                    }
                    areas.add(areaOf(type, inView, color));
                }
            }
            if (type == TYPE_VIRTUAL_WALL) {
                if (view.getWallLayout() != null) {
                    view.getWallLayout().clearWalls();
                    view.getWallLayout().addWalls(areas, view.getMapPreScale());
                }
            } else {
                com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout layout =
                        type == TYPE_SWEEP_REGION ? view.getSweepRegionLayout() : view.getForbiddenLayout();
                if (layout != null) {
                    layout.removeStickersByType(type);
                    layout.addStickers(areas, view.getMapPreScale(), false);
                }
            }
        });
    }

    private static MapAreaData areaOf(int type, List<PointF> points, String color) {
        MapAreaData area = new MapAreaData();
        area.setType(type);
        area.setPoints(points);
        if (color != null) {
            com.calverex.reactnativesweeper.bean.MapAreaBoxBean box = new com.calverex.reactnativesweeper.bean.MapAreaBoxBean();
            box.setBgColor(color);
            box.setBorderColor(color);
            area.setBox(box);
            com.calverex.reactnativesweeper.bean.MapLineBean line = new com.calverex.reactnativesweeper.bean.MapLineBean();
            line.setBgColor(color);
            area.setLine(line);
        }
        return area;
    }

    /** The marker of where the robot is sent to (the appoint icon); {@link #setAppointBitmap} under its written name. */
    public void setAppointIcon(Bitmap bitmap) {
        setAppointBitmap(bitmap);
    }

    /** Keeps where the robot is sent to on the map and shows it there once the map is ready (none when null). */
    public void setAppointPoint(final String mapId, final PointF point) {
        synchronized (this) {
            appointPoints.put(mapId, point);
        }
        final StateBaseMap view = mapView(mapId);
        if (view != null && isReady(mapId)) {
            view.runWhenIdle(() -> view.drawAppoint(point));
        }
    }

    public synchronized PointF getAppointPoint(String mapId) {
        return appointPoints.get(mapId);
    }

    /** Sets whether the map is edited; its layers hear the map's state again. */
    public void setEdit(String mapId, boolean edit) {
        synchronized (this) {
            editMap.put(mapId, edit);
        }
        refreshStateView(mapId, true);
    }

    public synchronized void setGlobalWidth(float width) {
        globalWidth = width;
    }

    /**
     * Asked when the map may have become ready (drawn and placed): the first time its view says it
     * is, the map's kept areas and appoint point are shown on it.
     */
    public void checkMapReady(String mapId) {
        StateBaseMap view = mapView(mapId);
        if (view == null || !view.isInitMap()) {
            return;
        }
        synchronized (this) {
            if (!readyMaps.add(mapId)) {
                return;
            }
        }
        showAreas(mapId, TYPE_VIRTUAL_WALL);
        showAreas(mapId, TYPE_VIRTUAL_AREA);
        showAreas(mapId, TYPE_SWEEP_REGION);
        PointF appoint = getAppointPoint(mapId);
        if (appoint != null) {
            setAppointPoint(mapId, appoint);
        }
    }

    /**
     * A tap on the map's view: while the map's state is the appoint type, the robot is sent to the
     * tapped point of the map, which becomes the vision map's points data.
     */
    public void onMapClick(StateBaseMap view, float x, float y) {
        appointAt(view, x, y, false);
    }

    /** The appoint tap of either map: the tapped map point becomes the laser or the vision map's points data. */
    private void appointAt(StateBaseMap view, float x, float y, boolean laser) {
        String mapId = view.getMapId();
        if (getMapState(mapId) != TYPE_APPOINT) {
            return;
        }
        PointF inMap = view.calculateXYInMap(new PointF(x, y));
        if (inMap == null) {
            return;
        }
        List<PointF> points = new ArrayList<>();
        points.add(inMap);
        synchronized (this) {
            if (laser) {
                laserPoints = new MapPointsData(TYPE_APPOINT, points);
            } else {
                visionPoints = new MapPointsData(TYPE_APPOINT, points);
            }
        }
        setAppointPoint(mapId, inMap);
    }

    public synchronized boolean isActiveView(Object view) {
        return view != null && view == activeView;
    }

    /** The point of the map's view as a point of the map; null when no view has that map id. */
    public PointF convertToMapPoint(String mapId, PointF inView) {
        StateBaseMap view = mapView(mapId);
        return view == null || inView == null ? null : view.calculateXYInMap(inView);
    }

    public PointF toMapPoint(String mapId, PointF inView) {
        return convertToMapPoint(mapId, inView);
    }

    public synchronized HashMap<String, Object> getZoomFactor() {
        return zoomFactor;
    }

    /** The stickers' name of {@link #getZoomFactor()}: the size label's factor, color and font. */
    public HashMap<String, Object> getIconCache() {
        return getZoomFactor();
    }

    /** The smallest side of a new area in map units; 0 (none) as no prop of any file sets it. */
    public synchronized float getMinAreaSize() {
        return minAreaSize;
    }

    /** The polygon areas' name of {@link #getMinAreaSize()}. */
    public float getMinWidth() {
        return getMinAreaSize();
    }

    /** Whether rectangle areas get a rotate handle; no prop of any file turns it on. */
    public synchronized boolean isRotateEnable() {
        return rotateEnable;
    }

    /** The map's rooms by room id, or null before the map has any. */
    public synchronized HashMap<String, RoomColorInfo> getRoomColorMap(String mapId) {
        return roomColorMaps.get(mapId);
    }

    /** The map's objects, or null before the map has any. */
    public synchronized com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData getMaterialsData(String mapId) {
        return materialsMaps.get(mapId);
    }

    /** The type of area that the map edits: its state. */
    public int getEditingType(String mapId) {
        return getMapState(mapId);
    }

    /** The polygon areas' name of {@link #getEditingType(String)}. */
    public int getMapType(String mapId) {
        return getEditingType(mapId);
    }

    public boolean isInEditState(String mapId) {
        return isEditing(mapId);
    }

    /** Kept when the vision map has drawn its cleaning history. */
    public synchronized void setHistoryMapLoaded(boolean loaded) {
        historyMapLoaded = loaded;
    }

    /** Whether the view is the one kept for its map id, so its appoint point goes through {@link #n}. */
    public synchronized boolean isRegisteredView(Object view) {
        return view instanceof StateBaseMap && mapViews.get(((StateBaseMap) view).getMapId()) == view;
    }

    /** The map's areas from the panel (by id: a later one of an id takes its place). */
    public void updateAreas(String mapId, List<MapAreaData> areas) {
        for (MapAreaData area : areas) {
            updateArea(mapId, area);
        }
    }

    /** The walls' scale label (its factor, color and font). */
    public synchronized void setZoomFactor(HashMap<String, Object> factor) {
        zoomFactor = factor;
    }

    public synchronized void setRotateEnable(boolean enable) {
        rotateEnable = enable;
    }

    public synchronized void setMinAreaSize(float minAreaWidth) {
        minAreaSize = minAreaWidth;
    }

    private boolean hasTypeMap;
    private HashMap<String, String> pointTypeColors = new HashMap<>();
    private float initScale = 1;
    private PointF initScalePoint;
    private final Map<String, String> textureObjects = new HashMap<>();
    private final Map<String, List<com.tuya.reactnativesweeper.bean.TextureData>> textures = new HashMap<>();

    /** Whether the panel draws a type map beside the laser map. */
    public synchronized void setHasTypeMap(boolean hasTypeMap) {
        this.hasTypeMap = hasTypeMap;
    }

    /** Each path type's colour (a colour string by type). */
    public synchronized void setPointTypeColors(HashMap<String, String> colors) {
        pointTypeColors = colors == null ? new HashMap<>() : colors;
    }

    /** The laser map's zoom as the panel set it, about the point (null: the view's centre). */
    public synchronized void setInitScale(float scale, PointF point) {
        initScale = scale;
        initScalePoint = point;
    }

    /** The map's objects (the panel's materialObject JSON), which its objects view shows. */
    public synchronized void setMaterialObject(String mapId, String materialObject) {
        materialsMaps.put(mapId, android.text.TextUtils.isEmpty(materialObject) ? null
                : com.alibaba.fastjson.JSON.parseObject(materialObject,
                com.tuya.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData.class));
    }

    /**
     * Keeps the map's textures (a JSON list of images, each with its area's corners) for a map of
     * the size; true when they changed, so the texture layer is built anew.
     */
    public synchronized boolean updateTextures(String mapId, String textureObject, int width, int height) {
        String key = width + "x" + height + ":" + textureObject;
        if (key.equals(textureObjects.get(mapId))) {
            return false;
        }
        textureObjects.put(mapId, key);
        List<com.tuya.reactnativesweeper.bean.TextureData> list = android.text.TextUtils.isEmpty(textureObject) ? null
                : com.alibaba.fastjson.JSON.parseArray(textureObject, com.tuya.reactnativesweeper.bean.TextureData.class);
        textures.put(mapId, list == null ? new ArrayList<>() : list);
        return true;
    }

    /** The map's textures kept by {@link #updateTextures}. */
    public synchronized List<com.tuya.reactnativesweeper.bean.TextureData> getTextures(String mapId) {
        List<com.tuya.reactnativesweeper.bean.TextureData> list = textures.get(mapId);
        return list == null ? new ArrayList<>() : list;
    }

    /** Whether the map is ready (drawn and placed). */
    public boolean isMapInit(String mapId) {
        return isReady(mapId);
    }

    /** The laser view's name of {@link #checkMapReady}. */
    public void onMapReady(String mapId) {
        checkMapReady(mapId);
    }

    /**
     * A tap on the laser map's view: while the map's state is the appoint type, the robot is sent
     * to the tapped point of the map, which becomes the laser map's points data.
     */
    public void handleSingleClick(StateBaseMap view, float x, float y) {
        appointAt(view, x, y, true);
    }

    /** Adds an area to the map; false when the map already has an area of that id. */
    public synchronized boolean addArea(String mapId, MapAreaData area) {
        Map<String, MapAreaData> areas = areaMap.get(mapId);
        if (areas == null) {
            areas = new LinkedHashMap<>();
            areaMap.put(mapId, areas);
        }
        if (areas.containsKey(area.getId())) {
            return false;
        }
        areas.put(area.getId(), area);
        return true;
    }

    /** Puts the area in place of the map's area of the same id (adds it when there is none). */
    public synchronized void updateArea(String mapId, MapAreaData area) {
        Map<String, MapAreaData> areas = areaMap.get(mapId);
        if (areas == null) {
            areas = new LinkedHashMap<>();
            areaMap.put(mapId, areas);
        }
        areas.put(area.getId(), area);
    }

    private synchronized List<MapAreaData> areasOfType(String mapId, int type) {
        List<MapAreaData> ofType = new ArrayList<>();
        Map<String, MapAreaData> areas = areaMap.get(mapId);
        if (areas != null) {
            for (MapAreaData area : areas.values()) {
                if (area.getType() == type) {
                    ofType.add(area);
                }
            }
        }
        return ofType;
    }

    private static MapTypeAreaBean.ContentBean contentOf(MapAreaData area) {
        if (area.getContent() == null) {
            return null;
        }
        MapTypeAreaBean.ContentBean content = new MapTypeAreaBean.ContentBean();
        content.setText(area.getContent().getText());
        return content;
    }

    /**
     * The map's area data of the type that its state names: from the view registered for that
     * type, else the map's added areas of that type; null when there are none.
     */
    public MapTypeAreaBean getTypeAreaBean(String mapId) {
        int type = getMapState(mapId);
        MapTypeAreaBean fromView = getTypeAreaBean(mapId, type);
        if (fromView != null) {
            return fromView;
        }
        List<MapTypeAreaBean.DataBean> data = new ArrayList<>();
        for (MapAreaData area : areasOfType(mapId, type)) {
            MapTypeAreaBean.DataBean bean = new MapTypeAreaBean.DataBean();
            bean.setId(area.getId());
            bean.setExtend(area.getExtend());
            bean.setPoints(area.getPoints());
            bean.setContent(contentOf(area));
            data.add(bean);
        }
        if (data.isEmpty()) {
            return null;
        }
        MapTypeAreaBean bean = new MapTypeAreaBean();
        bean.setType(type);
        bean.setData(data);
        return bean;
    }

    /** The map's appoint points (its added areas of type 1, each at its first point); null when none. */
    public MapAppointBean getAppointBean(String mapId) {
        List<MapAppointBean.DataBean> data = new ArrayList<>();
        for (MapAreaData area : areasOfType(mapId, 1)) {
            MapAppointBean.DataBean bean = new MapAppointBean.DataBean();
            bean.setId(area.getId());
            bean.setContent(contentOf(area));
            if (area.getPoints() != null && !area.getPoints().isEmpty()) {
                bean.setPoints(area.getPoints().get(0));
            }
            data.add(bean);
        }
        if (data.isEmpty()) {
            return null;
        }
        MapAppointBean bean = new MapAppointBean();
        bean.setType(1);
        bean.setData(data);
        return bean;
    }

    /**
     * The map's room cleaning order. The room order view is no built class (the older tree's
     * sweeper views are on the list), so no map has one yet: null, which the module answers with
     * an empty order.
     */
    public MapRoomOrderBean getRoomOrderBean(String mapId) {
        return null;
    }

    /** The map's split or merge picks, from its split view; null when no split view has that map. */
    public MapSplitData getSplitData(String mapId) {
        for (ISweeperMapSplitView view : splitViews) {
            MapSplitData data = view.getMapPointsData(mapId);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * Deletes the selected corner of the map's polygon areas (no-go and sweep), on the map's view;
     * the area tells JavaScript how it went.
     */
    public void deletePolygonSelectPoint(String mapId) {
        final StateBaseMap view = mapView(mapId);
        if (view == null) {
            return;
        }
        view.runWhenIdle(() -> {
            deleteSelectedPoints(view.getPolygonForbiddenLayout());
            deleteSelectedPoints(view.getSweepPolygonRegionLayout());
        });
    }

    private static void deleteSelectedPoints(com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerLayout layout) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.stickerGroups.size(); i++) {
            for (com.tuya.reactnativesweeper.view.sweepercommon.polygon.sticker.StickerView sticker : layout.stickerGroups.valueAt(i)) {
                if (sticker.getSticker().getSelectedIndex() > -1) {
                    sticker.deleteSelectedPoint();
                }
            }
        }
    }

    /** Tells the state listeners the map's state again, so the views show it anew. */
    public void refreshStateView(String mapId, boolean notify) {
        if (notify) {
            int state = getMapState(mapId);
            for (SweeperStateListener listener : stateListeners) {
                listener.onStateChanged(mapId, state);
            }
        }
    }
}
