/*
 * Connects the laser map view to React Native. Each @ReactProp setter either applies its value
 * directly to the view or to the state reached through SweeperMapStateManager.u(), or enqueues a
 * tagged job in laserMapParseQueue. Queued jobs cover map, path, plan path, appoint, pile, sweep
 * region, virtual area and virtual wall data. They post their view or state work to the
 * main-looper handler, and each normal exit ends with dequeue. Events from the view go back to JS
 * through the on* methods and RCTEventEmitter. getName creates the queue, so it must run before
 * any setter that enqueues.
 */
package com.tuya.smart.rnplugin.tyrctlasermap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.laserMap.LaserPoint;
import com.tuya.reactnativesweeper.view.laserMap.TYRCTLaserView;
import com.tuya.reactnativesweeper.view.laserMap.util.StatUtils;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BitmapScaler;
import unnamed.CollectionUtil;
import unnamed.MapOptimizer;
import unnamed.MapParseQueue;

/**
 * The fields below belong to the manager, not to a view, so every view this instance creates
 * shares them.
 */
public class TYRCTLaserMap extends SimpleViewManager<TYRCTLaserView> implements ITYRCTLaserMapSpec<TYRCTLaserView> {

    /**
     * These hold the last width and height props received, so setViewSize can be called with both
     * values whichever prop arrives last.
     */
    private float width;
    private float height;
    /**
     * Created in getName and replaced on each call to it; every setter that enqueues needs it to
     * be non-null.
     */
    private MapParseQueue laserMapParseQueue;
    /**
     * Main-looper handler where queued jobs and the *Task classes post view and state updates. It
     * is package-visible so those classes can reach it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "TYRCTLaserMapManager";
    /**
     * These are fallback #AARRGGBB strings used when JS passes an empty color. The virtual default
     * serves both virtual areas and virtual walls.
     */
    private static final String DEFAULT_SWEEP_COLOR = "#3DFFFFFF";
    private static final String DEFAULT_VIRTUAL_COLOR = "#80F5A623";

    /**
     * Set by the latest createViewInstance and cleared by onDropViewInstance of any view. While it
     * is null, every on* event method does nothing.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        // The queue is built here rather than in a constructor. Calling getName again swaps in a
        // fresh queue, and later enqueue and finishCurrent calls go to the new one.
        laserMapParseQueue = new MapParseQueue();
        return "TYRCTLaserMap";
    }


    public ReactContext getReactContext() {
        return mReactContext;
    }

    @Override
    public TYRCTLaserView createViewInstance(ThemedReactContext reactContext) {
        // Keeps the context for event dispatch; the most recently created view's context wins.
        this.mReactContext = reactContext;
        TYRCTLaserView laserMapView = new TYRCTLaserView(reactContext);
        return laserMapView;
    }

    @Override
    public void onDropViewInstance(TYRCTLaserView view) {
        super.onDropViewInstance(view);
        mReactContext = null;
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(
                        "onLaserMapPoints",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onLaserMapPoints", "captured", "onLaserMapPointsCapture")))
                .put(
                        "onMapId",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onMapId", "captured", "onMapIdCapture")))
                .put(
                        "onLongPressInAreaView",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onLongPressInAreaView", "captured", "onLongPressInAreaViewCapture")))
                .put(
                        "onRemovePolygonSelectedPoint",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onRemovePolygonSelectedPoint", "captured", "onRemovePolygonSelectedPointCapture")))
                .put(
                        "onNotPolygon",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onNotPolygon", "captured", "onNotPolygonCapture")))
                .put(
                        "onClickSplitArea",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onClickSplitArea", "captured", "onClickSplitAreaCapture")))
                .put(
                        "onClickRoom",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onClickRoom", "captured", "onClickRoomCapture")))
                .build();
    }

    /**
     * Every emitter below follows the same pattern. It sends the event to JS using the view's
     * React tag from getId, and drops it when the view or the shared context is null.
     */
    public void onLaserMapPoints(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onLaserMapPoints", map);
        }
    }

    public void onMapId(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {

            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onMapId", map);
        }
    }

    public void onLongPressInAreaView(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {

            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onLongPressInAreaView", map);
        }
    }

    public void onRemovePolygonSelectedPoint(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onRemovePolygonSelectedPoint", map);
        }
    }

    /**
     * This sends under the "onNotPolygon" name with the given payload, so JS listeners for
     * onNotPolygon receive it.
     */
    public void onNotPolygon(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onNotPolygon", map);
        }
    }

    public void onClickSplitArea(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onClickSplitArea", map);
        }
    }

    public void onClickRoom(View view, WritableMap map) {
        if (getReactContext() != null && view != null) {
            getReactContext().<RCTEventEmitter>getJSModule(RCTEventEmitter.class).receiveEvent(
                    view.getId(),
                    "onClickRoom", map);
        }
    }

    @ReactProp(name = "appointData")
    public void setAppointData(TYRCTLaserView view, ReadableArray array) {
        // A null array leaves the current appoint point untouched. An empty array still runs the
        // job and sends a null point.
        if (array == null) {
            return;
        }
        L.i(TAG, "setAppointData is called data size=" + array.size());
        laserMapParseQueue.enqueue("APPOINT", new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the last entry that carries both x and y survives the loop. For
                        // example, [{x:1,y:2},{x:5}] yields (1,2), and with no valid entry the
                        // point stays null.
                        PointF pointF = null;
                        for (int i = 0; i < array.size(); i++) {
                            ReadableMap map = array.getMap(i);
                            if (map.hasKey("x") && map.hasKey("y")) {
                                double x = map.getDouble("x");
                                double y = map.getDouble("y");
                                pointF = new PointF((float) x, (float) y);
                            }
                        }
                        // Views not registered with the state manager draw the point themselves;
                        // registered views have it stored under their map id instead.
                        if (!SweeperMapStateManager.u().isRegisteredView(view)) {
                            view.drawAppoint(pointF);
                        } else {
                            SweeperMapStateManager.u().setAppointPoint(view.getMapId(), pointF);
                        }

                        // This is called on the main thread after the point is applied, so the
                        // APPOINT job counts as finished only after that.
                        dequeue();
                    }
                });
            }
        });
    }

    @ReactProp(name = "appointIcon")
    public void setAppointIcon(TYRCTLaserView view, String appointIcon) {
        // An empty or null URL falls back to the bundled panel_appoint drawable, decoded on the
        // calling thread.
        if (TextUtils.isEmpty(appointIcon)) {
            SweeperMapStateManager.u().setAppointBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(appointIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        // Fresco fetches and decodes the image at the given URI; this manager is passed as the
        // caller context of the request.
        final DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // CallerThreadExecutor runs these callbacks on whichever thread delivers the result, so
        // the bitmap reaches the state without switching to the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(Bitmap bitmap) {
                                     // Results that arrive while isFinished is false are skipped.
                                     // Only the final image is stored, and the data source is
                                     // closed after that.
                                     if (dataSource.isFinished() && bitmap != null) {
                                         SweeperMapStateManager.u().setAppointBitmap(Bitmap.createBitmap(bitmap));
                                         dataSource.close();
                                     }
                                 }

                                 @Override
                                 public void onFailureImpl(
                                         DataSource<CloseableReference<CloseableImage>> dataSource) {
                                     if (dataSource != null) {
                                         dataSource.close();
                                     }
                                     // Any load failure restores the bundled drawable, so the
                                     // appoint marker falls back to the default image.
                                     SweeperMapStateManager.u().setAppointBitmap(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_appoint));
                                 }
                             },
                CallerThreadExecutor.getInstance());

    }

    @ReactProp(name = "areaInfoList")
    public void setAreaInfoList(TYRCTLaserView view, String areaJson) {
        // The map id comes from the view, so areas are ignored until the view has one; an empty
        // JSON string is ignored as well.
        String mapId = view.getMapId();
        L.i(TAG, "addAreaList:" + areaJson + " mapId:" + mapId);
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addAreaList areaJson is empty or mapId empty");
            return;
        }

        List<MapAreaData> data = null;
        try {
            // Malformed JSON is caught and leaves data null, so the method returns without
            // touching the stored areas.
            data = JSON.parseArray(areaJson, MapAreaData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) return;
        SweeperMapStateManager.u().updateAreas(mapId, data);

    }

    @ReactProp(name = "edit")
    public void setEdit(TYRCTLaserView view, boolean isEdit) {
        // Forwarded under the view's map id, for either true or false.
        SweeperMapStateManager.u().setEdit(view.getMapId(), isEdit);
    }

    @ReactProp(name = "factorInfo")
    public void setFactorInfo(TYRCTLaserView view, ReadableMap map) {
        if (map == null) {
            return;
        }
        L.i(TAG, "zoom factor is " + map.toString());
        // toHashMap converts the bridge map into plain Java values before they are stored.
        HashMap<String, Object> objectHashMap = map.toHashMap();
        SweeperMapStateManager.u().setZoomFactor(objectHashMap);
    }


    @ReactProp(name = "hasTypeMap")
    public void setHasTypeMap(TYRCTLaserView view, boolean hasTypeMap) {
        L.i(TAG, "setHasTypeMap:" + hasTypeMap);
        SweeperMapStateManager.u().setHasTypeMap(hasTypeMap);
    }


    @ReactProp(name = "height")
    public void setHeight(TYRCTLaserView view, float height) {
        String viewId = "viewid:" + view.getId();
        this.height = height;
        // Both dimension setters store their value and call setViewSize only when both stored
        // values are positive. For example, width 300 arriving first does nothing while height is
        // still 0; height 200 then triggers setViewSize(300, 200).
        if (width > 0 && height > 0) {
            view.setViewSize(width, height);
        }
    }

    @ReactProp(name = "width")
    public void setWidth(TYRCTLaserView view, float width) {
        this.width = width;
        if (width > 0 && height > 0) {
            view.setViewSize(width, height);
        }

    }

    /**
     * Like hasTypeMap, isRotate goes to the state manager without a map id, so it is not tied to
     * this view's map.
     */
    @ReactProp(name = "isRotate")
    public void setIsRotate(TYRCTLaserView view, boolean isRotate) {
        String confValue = "isRotate:" + isRotate;
        SweeperMapStateManager.u().setRotateEnable(isRotate);
    }

    /**
     * Turns an array of point arrays into lists of PointF, keeping the grouping. Entries lacking x
     * or y are skipped, but their group is still added, so [[{x:1,y:2},{x:3}],[]] gives
     * [[(1,2)],[]]. The sweep-region, virtual-area and virtual-wall runnables call it on the main
     * thread.
     */
    final List<List<PointF>> getPointListByArray(ReadableArray array) {
        List<List<PointF>> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableArray wallArray = array.getArray(i);
            List<PointF> childList = new ArrayList<>();
            for (int j = 0; j < wallArray.size(); j++) {
                ReadableMap map = wallArray.getMap(j);
                if (map.hasKey("x") && map.hasKey("y")) {
                    double x = map.getDouble("x");
                    double y = map.getDouble("y");
                    PointF pointF = new PointF((float) x, (float) y);
                    childList.add(pointF);
                }
            }
            list.add(childList);
        }
        return list;
    }

    /**
     * Reads the devId extra from the current activity's intent for StatUtils reports. It returns
     * an empty string when the context or activity is missing; the extra itself is null when the
     * intent lacks it.
     */
    private String getDeviceID() {
        if (mReactContext == null) return "";
        Activity activity = mReactContext.getCurrentActivity();
        if (null == activity) return "";
        return activity.getIntent().getStringExtra("devId");
    }

    /**
     * Decodes the room-coded string into one ARGB int per chunk: getListStr splits it, and each
     * chunk's color is looked up in roomIdColorMap. With map "001002", pointCount 2 and {"001":
     * "#FF0000"}, the result is [0xFFFF0000, 0x00FFFFFF].
     */
    private List<Integer> parseMap(String map, int pointCount, int flipOrientation,
                                   HashMap<String, String> roomIdColorMap) {
        List<String> listStr = getListStr(map, pointCount);
        HashMap<String, Integer> roomIdIntColorMap = toRoomIdIntColorMap(roomIdColorMap);
        List<Integer> mapData = new ArrayList<>();
        for (String s : listStr) {
            if (roomIdIntColorMap.containsKey(s)) {
                Integer color = roomIdIntColorMap.get(s);
                mapData.add(color);
            } else {
                // white with zero alpha for points that belong to no known room
                mapData.add(0x00FFFFFF);
            }
        }
        return mapData;

    }

    /**
     * Reverses the row order of a row-major width-by-height grid, which is a vertical flip. With
     * width 2 and height 2, [a, b, c, d] becomes [c, d, a, b]. data must hold at least
     * width*height entries.
     */
    private List<Integer> downMirrored(List<Integer> data, int width, int height) {
        List<Integer> list = new ArrayList<>();
        for (int i = height - 1; i >= 0; i--) {
            for (int j = 0; j < width; j++) {
                list.add(data.get(i * width + j));
            }
        }
        return list;
    }

    /**
     * Only orientation 5 changes the data, by flipping rows; 0, 1 and any other value return the
     * list as given. The zero-size guard matters only for callers that do not raise width and
     * height to 1 first.
     */
    private List<Integer> mapDataTransition(List<Integer> data, int width, int height, int mapOrientation) {
        switch (mapOrientation) {
            case 0:
                break;
            case 1:
                break;
            case 5:
                if (width != 0 && height != 0) {
                    data = downMirrored(data, width, height);
                }
                break;

        }
        return data;
    }

    /**
     * Splits the string into equal chunks of length/pointCount; with length 12 and pointCount 4 it
     * yields four 3-character ids. pointCount must be nonzero; a string shorter than pointCount
     * yields no chunks, and a length that is not a multiple leaves a short final chunk.
     */
    private List<String> getListStr(String map, int pointCount) {
        List<String> data = new ArrayList<>();
        // size is the chunk length, not the chunk count. Integer division means length 10 with
        // pointCount 4 gives size 2 and five chunks.
        int size = map.length() / pointCount;
        if (size <= 0) {
            return data;
        }
        for (int index = 0; index < map.length(); index += size) {
            data.add(map.subSequence(index, Math.min(index + size, map.length())).toString());
        }
        return data;
    }

    /**
     * Drops every point whose skip value equals 1 and returns the rest as JSON.
     * CopyOnWriteArrayList allows remove inside the for-each because its iterator walks a
     * snapshot.
     */
    private String pointFilter(CopyOnWriteArrayList<HashMap> points) {
        for (HashMap point : points) {
            if (point.containsKey("skip") && ((Integer) point.get("skip")) == 1) {
                points.remove(point);
            }
        }
        return JSON.toJSONString(points);
    }

    /**
     * Keys are kept exactly as given, so parseMap matches chunk strings against them character for
     * character.
     */
    private HashMap<String, Integer> toRoomIdIntColorMap(HashMap<String, String> colorMap) {
        Set<Map.Entry<String, String>> sets = colorMap.entrySet();
        HashMap<String, Integer> intMap = new HashMap<>();
        Iterator<Map.Entry<String, String>> iterator = sets.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Color.parseColor throws IllegalArgumentException on an unknown color string; that
            // entry is skipped and the rest are still converted.
            try {
                int parseColor = Color.parseColor(next.getValue());
                intMap.put(next.getKey(), parseColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intMap;
    }


    @ReactProp(name = "mapData")
    public void setMapData(TYRCTLaserView view, ReadableMap data) {
        // The view's React tag is passed to the view before the null check, so it is set even when
        // no data arrives.
        view.setViewManagerId(view.getId());
        if (data == null) {
            return;
        }
        try {
            // Stringifying the bridge map acts as a probe: a map whose toString throws is rejected
            // before any key is read.
            String str = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "mapData data err");
            return;
        }
        // origin, width and height are all required. If any is missing, the failure is reported
        // through StatUtils with the device id, and the update is dropped before anything is
        // queued.
        boolean flag = data.hasKey("origin") && data.hasKey("width") && data.hasKey("height");
        if (!flag) {
            L.e(TAG, "setMapData  Parameters illegal ");
            StatUtils.pushSweeperLog("ty_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "ty_sweeper_map_data_property_error", 0));
            return;
        }
        // Pixels come either from a ready "data" JSON array or from the "map" string together with
        // pointCount and roomIdColorMap; one of these two forms must be present.
        boolean dataFlag = data.hasKey("data") || (data.hasKey("map") && data.hasKey("pointCount") && data.hasKey("roomIdColorMap"));
        if (!dataFlag) {
            L.e(TAG, "setMapData  Parameters illegal ");
            return;
        }

        ReadableMap origin = data.getMap("origin");
        // dataIllegal is true when origin has both x and y; a false value rejects the update and
        // reports it.
        boolean dataIllegal = origin.hasKey("x") && origin.hasKey("y");
        if (!dataIllegal) {
            L.e(TAG, "setMapData  origin have not x y  key illegal");
            StatUtils.pushSweeperLog("ty_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "ty_sweeper_map_data_property_error", 0));
            return;
        }
        // Keys that are present but null, e.g. origin {x: null, y: 0}, are rejected here and
        // reported the same way as a missing key.
        if (origin.getDynamic("x").isNull() || origin.getDynamic("y").isNull()) {
            L.e(TAG, "setMapData  x  y is null ");
            StatUtils.pushSweeperLog("ty_fc7z8xarr75gritm08m1nmv3ccjsqez9", StatUtils.buildParams(getDeviceID(), "ty_sweeper_map_data_property_error", 0));
            return;
        }
        // Everything below runs when the queue executes the MAP job, and data and origin are read
        // only then. Each return path calls dequeue; the successful path calls it only after the
        // bitmap is drawn on the main thread.
        laserMapParseQueue.enqueue("MAP", new Runnable() {
            @Override
            public void run() {
                // The origin is read inside the job, not at prop time; the checks above ensured
                // both values are present and non-null.
                double x = origin.getDouble("x");
                double y = origin.getDouble("y");
                final PointF originPointF = new PointF((float) x, (float) y);
                // A zero width or height is raised to 1, so a 0 by 0 map becomes a 1 by 1 grid and
                // the size check below can still pass.
                final int width = data.getInt("width") == 0 ? 1 : data.getInt("width");
                final int height = data.getInt("height") == 0 ? 1 : data.getInt("height");
                String mapCode = null;
                if (data.hasKey("map")) {
                    mapCode = data.getString("map");
                }
                String dataCode = null;
                if (data.hasKey("data")) {
                    dataCode = data.getString("data");
                }
                // pointCount and flipOrientation default to 0 when absent; an orientation of 0
                // skips mapDataTransition.
                int pointCount = 0;
                if (data.hasKey("pointCount")) {
                    pointCount = data.getInt("pointCount");
                }
                int mapOrientation = 0;
                if (data.hasKey("flipOrientation")) {
                    mapOrientation = data.getInt("flipOrientation");
                }
                HashMap<String, String> roomIdColorMap = null;
                if (data.hasKey("roomIdColorMap")) {
                    String roomIdColorStr = data.getString("roomIdColorMap");
                    L.i(TAG, "roomIdColorStr:" + roomIdColorStr);
                    if (!TextUtils.isEmpty(roomIdColorStr)) {
                        // The room colors are stored before the pixels are validated, so they take
                        // effect even if this update is dropped later.
                        roomIdColorMap = JSON.parseObject(roomIdColorStr, HashMap.class);
                        SweeperMapStateManager.u().setRoomIdColorMap(roomIdColorMap);
                        Set<Map.Entry<String, String>> entries = roomIdColorMap.entrySet();
                        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            try {
                                Map.Entry<String, String> next = iterator.next();
                                int color = Color.parseColor(next.getValue());
                                String idColor = "id:" + next.getKey() + " color:" + color;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // Stops when there is no data string and the map form is incomplete: an empty map
                // string, a pointCount of 0, or a missing or empty roomIdColorMap string.
                if (TextUtils.isEmpty(dataCode) && (TextUtils.isEmpty(mapCode) || pointCount == 0 || roomIdColorMap == null)) {
                    dequeue();
                    return;
                }

                List<Integer> dataIntList = new ArrayList<>();
                if (!TextUtils.isEmpty(mapCode)) {
                    // Decoded only when a map string is present; this result is replaced below if
                    // a data string also exists.
                    dataIntList = parseMap(mapCode, pointCount, mapOrientation, roomIdColorMap);
                    L.i(TAG, "" + mapCode.length());
                }
                // A data array read below replaces this list, so flipOrientation is applied only
                // to decoded map pixels.
                if (dataIntList.size() > 0 && mapOrientation != 0) {
                    dataIntList = mapDataTransition(dataIntList, width, height, mapOrientation);
                }
                // Reached when the map string was empty or decoded to nothing and there is no data
                // string either.
                if (TextUtils.isEmpty(dataCode) && dataIntList.size() == 0) {
                    dequeue();
                    return;
                }

                if (!TextUtils.isEmpty(dataCode)) {
                    // When both forms are sent, the explicit data array takes priority over the
                    // decoded map.
                    dataIntList = JSON.parseArray(dataCode, Integer.class);
                }


                // An empty or null result becomes a single transparent pixel. That pixel passes
                // the size check only for a 1 by 1 grid, e.g. width and height both 0 and raised
                // to 1.
                if (CollectionUtil.isEmpty(dataIntList)) {
                    L.e(TAG, "setMapData  dataIntList  empty --");
                    dataIntList = new ArrayList<>();
                    dataIntList.add(0x00FFFFFF);
                }
                // The pixel count must equal width*height exactly. For example, a 10 by 10 map
                // with 99 values is reported through StatUtils and dropped.
                if ((width * height) != dataIntList.size()) {
                    L.e(TAG, "setMapData  width*height -> " +
                            width + "*" + height + " !=" + dataIntList.size());
                    StatUtils.pushSweeperLog("ty_j2iynzki3x9oelcdtixh214zrttzzhb5",
                            StatUtils.buildParams(getDeviceID(), "ty_sweeper_point_count_error", 0));
                    dequeue();
                    return;
                }

                // The optional extras that follow are stored before the bitmap is built; all of
                // them except the point-type colors are keyed by the view's map id.
                if (data.hasKey("roomInfo")) {
                    String roomInfoStr = data.getString("roomInfo");
                    L.i(TAG, "roomInfoStr:" + roomInfoStr);
                    if (!TextUtils.isEmpty(roomInfoStr)) {
                        // A TypeReference keeps the RoomColorInfo value type through erasure, so
                        // fastjson builds typed values instead of plain maps.
                        HashMap<String, RoomColorInfo> roomInfoMap = JSON.parseObject(roomInfoStr, new TypeReference<HashMap<String, RoomColorInfo>>() {
                        });
                        SweeperMapStateManager.u().setRoomColorMap(view.getMapId(), roomInfoMap);
                    }
                }
                // materialObject is passed on as a raw string.
                if (data.hasKey("materialObject")) {
                    String materialObject = data.getString("materialObject");
                    SweeperMapStateManager.u().setMaterialObject(view.getMapId(), materialObject);
                }

                if (data.hasKey("textureObject")) {
                    String textureObject = data.getString("textureObject");
                    // The texture layout is rebuilt only when updateTextures returns true for this texture and
                    // size.
                    if (SweeperMapStateManager.u().updateTextures(view.getMapId(), textureObject, width, height)) {
                        // Posted before the draw runnable below, so on the same looper the texture
                        // rebuild runs first.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.getTextureLayout().clearViews();
                                view.getTextureLayout().setTextureData(SweeperMapStateManager.u().getTextures(view.getMapId()));
                            }
                        });
                    }
                }
                if (data.hasKey("pointTypeColorMap")) {
                    String pointTypeColorStr = data.getString("pointTypeColorMap");
                    String colorType = "pointTypeColorStr:" + pointTypeColorStr;
                    if (!TextUtils.isEmpty(pointTypeColorStr)) {
                        // Point-type colors are stored without a map id.
                        HashMap<String, String> pointTypeColorMap = JSON.parseObject(pointTypeColorStr, HashMap.class);
                        SweeperMapStateManager.u().setPointTypeColors(pointTypeColorMap);
                        Set<Map.Entry<String, String>> entries = pointTypeColorMap.entrySet();
                        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            try {
                                Map.Entry<String, String> next = iterator.next();
                                int color = Color.parseColor(next.getValue());
                                String idColor = "id:" + next.getKey() + " color:" + color;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // The pixel list and size are stored before drawing, whether or not the bitmap is
                // optimized.
                SweeperMapStateManager.u().setMapPixels(view.getMapId(), dataIntList, width, height);
                // A single-pixel map is treated as empty: the path, the typed path and both
                // current-point markers are cleared on the main thread.
                if (dataIntList.size() == 1) {
                    final ArrayList<LaserPoint> pathList = new ArrayList<>();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.drawPath(pathList);
                            view.drawPathWithType(pathList, null);
                            view.drawCurrentPoint(null);
                            view.drawCurrentPointWithMap(null);
                        }
                    });
                } else {
                    String size = "map size:" + dataIntList.size();
                }
                int[] mapData;
                boolean isOptimize = false;
                if (data.hasKey("optimize")) {
                    isOptimize = data.getBoolean("optimize");
                }
                // When optimize is true, the pixels go through MapOptimizer, whose int[] must
                // still hold width*height colors for createBitmap. Otherwise the list is copied
                // into an array unchanged.
                if (isOptimize) {
                    MapOptimizer optimizer = MapOptimizer.getInstance();
                    long start = System.currentTimeMillis();
                    mapData = optimizer.optimize(dataIntList, width, height);
                    long end = System.currentTimeMillis();
                    String log = "after optimize\uff1a" + (end - start) + "ms";
                } else {
                    mapData = new int[dataIntList.size()];
                    for (int i = 0; i < dataIntList.size(); i++) {
                        mapData[i] = dataIntList.get(i);
                    }
                }
                final int[] colors = mapData;
                // createBitmap reads the colors row-major as ARGB ints, so index y*width + x is
                // pixel (x, y), and 0x00FFFFFF is fully transparent.
                final Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
                final int drawWidth = width;
                final int drawHeight = height;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is drawn with the origin from the props, and only after that
                        // is the MAP job marked finished.
                        view.drawMap(bitmap, drawWidth, drawHeight, originPointF);
                        L.i(TAG, "really drawMap size=" + colors.length + " origin=" + originPointF.toString());

                        dequeue();
                    }
                });
            }
        });
    }

    /**
     * Tells the parse queue the current job is done. Each queued job, including those in the
     * *Runnable classes, calls this on its normal exits.
     */
    final void dequeue() {
        laserMapParseQueue.finishCurrent();
    }

    @ReactProp(name = "markerIcon")
    public void setMarkerIcon(TYRCTLaserView view, String markerIcon) {
        // An empty URL uses the bundled panel_current drawable passed through BitmapScaler.scale
        // at 32 by 32; the same default is used when loading fails.
        if (TextUtils.isEmpty(markerIcon)) {
            view.setMarkerIcon(BitmapScaler.scale(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current), 32.0F, 32.0F));
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(markerIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(Bitmap bitmap) {
                                     // Only the final image is used: Bitmap.createBitmap is
                                     // applied to it before it is handed to the view, and then the
                                     // data source is closed.
                                     if (dataSource.isFinished() && bitmap != null) {
                                         Bitmap bitmapClone = Bitmap.createBitmap(bitmap);
                                         view.setMarkerIcon(bitmapClone);
                                         dataSource.close();
                                     }
                                 }

                                 @Override
                                 public void onFailureImpl(
                                         DataSource<CloseableReference<CloseableImage>> dataSource) {
                                     if (dataSource != null) {
                                         dataSource.close();
                                     }
                                     view.setMarkerIcon(BitmapScaler.scale(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_current), 32.0F, 32.0F));
                                 }
                             },
                CallerThreadExecutor.getInstance());

    }

    @ReactProp(name = "currentPos")
    public void setCurrentPos(TYRCTLaserView view, ReadableMap currentMap) {
    }

    @ReactProp(name = "maxZoomScale")
    public void setMaxZoomScale(TYRCTLaserView view, float maxZoomScale) {
        // Values of 1 or less are ignored, so the previous maximum stays in place.
        if (maxZoomScale > 1) {
            view.setMaxScale(maxZoomScale);
        }
    }

    @ReactProp(name = "minAreaWidth")
    public void setMinAreaWidth(TYRCTLaserView view, float minAreaWidth) {
        // Non-positive widths are ignored; positive ones go to the state manager without a map id.
        if (minAreaWidth <= 0) {
            return;
        }
        String value = " minAreaWidth:" + minAreaWidth;
        SweeperMapStateManager.u().setMinAreaSize(minAreaWidth);
    }

    @ReactProp(name = "pathData")
    public void setPathData(TYRCTLaserView view, String laserParseData) {
        if (laserParseData == null) {
            return;
        }
        // PATH jobs parse the JSON twice: here as raw maps, to read per-point keys such as skip
        // and type, and on the main thread as LaserPoint objects for drawing.
        laserMapParseQueue.enqueue("PATH", new Runnable() {
            @Override
            public void run() {
                List<HashMap> laserParsePoints = JSON.parseArray(laserParseData, HashMap.class);
                // A null parse result ends the job without touching the view.
                if (laserParsePoints == null) {
                    dequeue();
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<LaserPoint> pointList = JSON.parseArray(laserParseData, LaserPoint.class);
                        // An empty array "[]" clears the plain path, the typed path and both
                        // current-point markers.
                        if (pointList.size() == 0) {
                            view.drawPath(pointList);
                            view.drawPathWithType(pointList, null);
                            view.drawCurrentPoint(null);
                            view.drawCurrentPointWithMap(null);
                        } else if (laserParsePoints.get(laserParsePoints.size() - 1) != null) {
                            HashMap currentParsePoint = laserParsePoints.get(laserParsePoints.size() - 1);
                            if (currentParsePoint != null) {
                                L.i(TAG, "currentPoint:" + currentParsePoint.toString());
                            }
                            // With skip or type present, the branches run in this order: skip
                            // without dataColors draws the plain path; otherwise an isSmoothed key
                            // only updates smoothing; otherwise the typed path is drawn with that
                            // last point. With neither key, the plain path is drawn. For example,
                            // a last point {x:1, y:2, skip:0} draws the plain path and places the
                            // current point at the last LaserPoint.
                            if (currentParsePoint.containsKey("skip") || currentParsePoint.containsKey("type")) {
                                if (currentParsePoint.containsKey("skip") && !currentParsePoint.containsKey("dataColors")) {
                                    view.drawPath(pointList);
                                    view.drawCurrentPoint(pointList.get(pointList.size() - 1).getPointF());
                                } else if (currentParsePoint.containsKey("isSmoothed")) {
                                    view.setIsSmoothed((Boolean) currentParsePoint.get("isSmoothed"));
                                } else {
                                    view.drawPathWithType(pointList, currentParsePoint);
                                    view.drawCurrentPointWithMap(currentParsePoint);
                                }
                            } else {
                                view.drawPath(pointList);
                                view.drawCurrentPoint(pointList.get(pointList.size() - 1).getPointF());
                            }

                        }
                        L.i(TAG, "really drawPath size=" + laserParsePoints.size());
                        dequeue();
                    }
                });

            }
        });

    }

    @ReactProp(name = "pathColor")
    public void setPathColor(TYRCTLaserView view, String color) {
        view.setPathColor(color);
        String confValue = "pathColor:" + color;
    }

    @ReactProp(name = "pathWidth")
    public void setPathWidth(TYRCTLaserView view, float width) {
        // The JS width is in density-independent pixels, so 2 on a 3x density screen becomes 6
        // pixels.
        float v = PixelUtil.toPixelFromDIP(width);
        view.setPathWidth(v);
        String confValue = "path width:" + v + " pathwidth:" + width;
    }

    @ReactProp(name = "pileIcon")
    public void setPileIcon(TYRCTLaserView view, String pileIcon) {
        // Uses the same loading pattern as markerIcon, with panel_pile scaled to 42 by 42 as both
        // the default and the failure fallback.
        if (TextUtils.isEmpty(pileIcon)) {
            view.setPileIcon(BitmapScaler.scale(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile), 42.0F, 42.0F));
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pileIcon))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        final DataSource<CloseableReference<CloseableImage>> dataSource
                = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                 @Override
                                 public void onNewResultImpl(Bitmap bitmap) {
                                     if (dataSource.isFinished() && bitmap != null) {
                                         view.setPileIcon(Bitmap.createBitmap(bitmap));
                                         dataSource.close();
                                     }
                                 }

                                 @Override
                                 public void onFailureImpl(
                                         DataSource<CloseableReference<CloseableImage>> dataSource) {
                                     if (dataSource != null) {
                                         dataSource.close();
                                     }
                                     view.setPileIcon(BitmapScaler.scale(BitmapFactory.decodeResource(view.getResources(), R.drawable.panel_pile), 42.0F, 42.0F));
                                 }
                             },
                CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "pilePosition")
    public void setPilePosition(TYRCTLaserView view, ReadableMap map) {

        if (map == null) {
            return;
        }
        // The task and its PilePositionRunnable apply the map on the main thread. A null map is
        // ignored above, while a map without x and y clears the pile there.
        laserMapParseQueue.enqueue("PILE", new PilePositionTask(this, map, view));

    }

    @ReactProp(name = "planPathColor")
    public void setPlanPathColor(TYRCTLaserView view, String planPathColor) {
        view.setPlanPathColor(planPathColor);
        String confValue = "planPathColor:" + planPathColor;
    }

    @ReactProp(name = "planPathData")
    public void setPlanPathData(TYRCTLaserView view, String planPathJson) {
        if (planPathJson == null) {
            return;
        }
        laserMapParseQueue.enqueue("PLAN_PATH", new Runnable() {
            @Override
            public void run() {
                // Entries are parsed into PointF objects and drawn in order on the main thread;
                // the job finishes only after drawing.
                List<PointF> planPathList = JSON.parseArray(planPathJson, PointF.class);
                if (planPathList == null) {
                    dequeue();
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String size = "really draw  planPathList size=" + planPathList.size();
                        view.drawPlanPath(planPathList);
                        dequeue();
                    }
                });

            }
        });
    }

    @ReactProp(name = "planPathWidth")
    public void setPlanPathWidth(TYRCTLaserView view, float planPathWidth) {
        // Converted from density-independent pixels, like pathWidth.
        view.setPlanPathWidth(PixelUtil.toPixelFromDIP(planPathWidth));
    }

    @ReactProp(name = "scale")
    public void setScale(TYRCTLaserView view, ReadableMap map) {
        if (map != null) {
            String json = "setScale:" + map.toString();
        }
        if (map == null) {
            return;
        }
        // Without a scale key nothing changes. x and y are optional; when either is missing, the
        // initial scale is stored with a null point.
        if (map.hasKey("scale")) {
            double scale = map.getDouble("scale");
            PointF point = null;
            if (map.hasKey("x") && map.hasKey("y")) {
                point = new PointF((float) map.getDouble("x"), (float) map.getDouble("y"));
            }
            view.setScale(scale);
            SweeperMapStateManager.u().setInitScale((float) scale, point);
        }
    }

    @ReactProp(name = "splitColor")
    public void setSplitColor(TYRCTLaserView view, String color) {
        // The color is forwarded as given; unlike the region and virtual colors, an empty value
        // has no default here.
        SweeperMapStateManager.u().updateSplitColor(view.getMapId(), color);
    }

    @ReactProp(name = "sweepRegionColor")
    public void setSweepRegionColor(TYRCTLaserView view, String color) {
        // An empty or null color falls back to DEFAULT_SWEEP_COLOR under the view's map id.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.u().setSweepRegionColor(view.getMapId(), DEFAULT_SWEEP_COLOR);
            return;
        }
        L.i(TAG, "setSweepRegionColor is called color=" + color);
        SweeperMapStateManager.u().setSweepRegionColor(view.getMapId(), color);

    }

    @ReactProp(name = "sweepRegionData")
    public void setSweepRegionData(TYRCTLaserView view, ReadableArray array) {
        // A null array is ignored, so the stored regions stay until an array is sent; an empty
        // array results in an empty list being stored.
        if (array == null) {
            return;
        }
        String log = "sweep region " + array.toString();
        // The SweepRegionTask converts and stores the nested point array on the main thread once
        // the queue runs it.
        laserMapParseQueue.enqueue("SWEEP_REGION", new SweepRegionTask(this, view, array));


    }

    @ReactProp(name = "virtualAreaColor")
    public void setVirtualAreaColor(TYRCTLaserView view, String color) {
        // An empty color falls back to DEFAULT_VIRTUAL_COLOR, the same default used for virtual
        // walls.
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.u().setVirtualAreaColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "setVirtualAreaColor is called color=" + color);
        SweeperMapStateManager.u().setVirtualAreaColor(view.getMapId(), color);
    }

    @ReactProp(name = "virtualAreaData")
    public void setVirtualAreaData(TYRCTLaserView view, ReadableArray array) {
        if (array == null) {
            return;
        }
        String log = "forbidden area " + array.toString();
        // VirtualAreaTask converts the array with getPointListByArray on the main thread when the
        // queue runs it.
        laserMapParseQueue.enqueue("VIRTUAL_AREA", new VirtualAreaTask(this, view, array));

    }

    @ReactProp(name = "virtualWallColor")
    public void setVirtualWallColor(TYRCTLaserView view, String color) {
        if (TextUtils.isEmpty(color)) {
            SweeperMapStateManager.u().setVirtualWallColor(view.getMapId(), DEFAULT_VIRTUAL_COLOR);
            return;
        }
        L.i(TAG, "virtualWallColor is called color=" + color);
        SweeperMapStateManager.u().setVirtualWallColor(view.getMapId(), color);
    }

    @ReactProp(name = "virtualWallData")
    public void setVirtualWallData(TYRCTLaserView view, ReadableArray array) {
        if (array == null) {
            return;
        }
        String log = "virtual wall " + array.toString();
        // VirtualWallTask converts the array with getPointListByArray on the main thread when the
        // queue runs it.
        laserMapParseQueue.enqueue("VIRTUAL_WALL", new VirtualWallTask(this, view, array));

    }
}
