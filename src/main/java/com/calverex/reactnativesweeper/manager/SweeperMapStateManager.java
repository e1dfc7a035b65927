package com.calverex.reactnativesweeper.manager;

import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapPointsData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;

import android.graphics.Bitmap;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperDataObserver;
import com.calverex.reactnativesweeper.view.sweepercommon.map.ISweeperTypeData;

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

    public static SweeperMapStateManager getInstance() {
        return INSTANCE;
    }

    public static SweeperMapStateManager u() {
        return INSTANCE;
    }

    /** Keeps the marker that the maps show where the robot is sent to (the panel's appoint icon). */
    public synchronized void X(Bitmap bitmap) {
        appointBitmap = bitmap;
    }

    /** The appoint marker kept by {@link #X}, or null. */
    public synchronized Bitmap q() {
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
    private final Map<String, HashMap<String, RoomColorInfo>> roomInfos = new HashMap<>();
    private Map<String, String> roomIdColorMap = new HashMap<>();

    /** Keeps the map's pixels (width by height cells) that its view draws. */
    public synchronized void b0(String mapId, List<Integer> data, int width, int height) {
        mapPixels.put(mapId, new MapPixels(new ArrayList<>(data), width, height));
    }

    /** The map's pixels kept by {@link #b0}, or null. */
    public synchronized MapPixels getMapPixels(String mapId) {
        return mapPixels.get(mapId);
    }

    /** Keeps each room id's colour (a colour string) in the drawn maps. */
    public synchronized void i0(Map<String, String> roomIdColors) {
        roomIdColorMap = roomIdColors == null ? new HashMap<>() : new HashMap<>(roomIdColors);
    }

    public synchronized Map<String, String> getRoomIdColorMap() {
        return new HashMap<>(roomIdColorMap);
    }

    /** Keeps the map's rooms (name, colours, style, extend) by room id. */
    public synchronized void j0(String mapId, HashMap<String, RoomColorInfo> rooms) {
        roomInfos.put(mapId, rooms);
    }

    /** The map's rooms by room id, or null before the map gives them. */
    public synchronized HashMap<String, RoomColorInfo> getRoomColorInfos(String mapId) {
        return roomInfos.get(mapId);
    }

    /** Whether the map is being edited (its view's "edit" prop). */
    public synchronized void Y(String mapId, boolean isEdit) {
        editMap.put(mapId, isEdit);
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
     * Deletes the selected point of the map's polygon. The polygon editor that holds the
     * selection is no built class (the older tree's polygon sticker views are on the list), so
     * nothing is selected on any map yet.
     */
    public void deletePolygonSelectPoint(String mapId) {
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
