/*
 * React Native native module that passes map-editing requests from JavaScript to the
 * SweeperMapStateManager singleton, keyed by a map id. Area JSON strings are parsed with fastjson
 * into MapAreaData, which must have a non-empty id before it is added or updated. Results go back
 * through success or failure callbacks. Getters turn beans from the state manager into
 * WritableMaps through JsonBridgeUtils, and the map state decides which bean type is returned.
 * View refreshes are posted to a main-thread Handler, while all other calls reach the state
 * manager on the thread that invoked the React method.
 */
package com.tuya.smart.rnplugin.tyrcttypemapmanager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.calverex.reactnativesweeper.bean.MapAppointBean;
import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapRoomOrderBean;
import com.calverex.reactnativesweeper.bean.MapSplitData;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.smart.android.common.utils.L;

import unnamed.JsonBridgeUtils;

public class TYRCTTypeMapManager extends ReactContextBaseJavaModule implements ITYRCTTypeMapManagerSpec {


    public TYRCTTypeMapManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread after the React method
     * has returned.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "TYRCTTypeMapManager";
    }

    private static final String TAG = "TYRCTTypeMapManager";


    /**
     * Each failure path calls failage with no arguments: empty JSON or map id, a parse result
     * rejected by checkAreaData, or a false return from the state manager. Success is also invoked
     * with no arguments.
     */
    @ReactMethod
    public void addArea(String mapId, String areaJson, Callback success, Callback failage) {
        L.i(TAG, "addArea:" + areaJson + " mapId:" + mapId);
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            failage.invoke();
            return;
        }
        MapAreaData mapAreaData = JSON.parseObject(areaJson, MapAreaData.class);
        if (!checkAreaData(mapAreaData)) {
            failage.invoke();
            return;
        }
        boolean ret = SweeperMapStateManager.getInstance().addArea(mapId, mapAreaData);
        if (ret) {
            success.invoke();
        } else {
            failage.invoke();
        }

    }

    /**
     * Accepts an area only when it is non-null and its id is non-empty. For example, JSON that
     * parses to an area with an empty id string is rejected, as is a null parse result.
     */
    private boolean checkAreaData(MapAreaData mapAreaData) {
        if (mapAreaData == null) {
            return false;
        }
        if (TextUtils.isEmpty(mapAreaData.getId())) {
            L.w(TAG, "checkAreaData  Id  empty ");
            return false;
        }
        return true;
    }

    @ReactMethod
    public void removeAreaList(String mapId, String areaJson, Callback success, Callback failage) {
        success.invoke();
    }


    @ReactMethod
    public void getMapSplitPointWithMapId(String mapId, Callback callback) {
        // Null split data is also passed to JsonBridgeUtils, so the callback fires in every case,
        // with whatever that helper returns for null.
        MapSplitData mapSplitData = SweeperMapStateManager.getInstance().getSplitData(mapId);
        if (mapSplitData != null) {
            String mapSplitDataText = "mapSplitData :" + mapSplitData.toString();
        }
        WritableMap writableMap = JsonBridgeUtils.toJsonMap(mapSplitData);
        callback.invoke(writableMap);
    }

    @ReactMethod
    public void setMapSplitTypeWithMapId(String mapId, int splitType, Callback success, Callback failage) {
        String mapSplitTypeText = "setMapSplitType:" + splitType;
        SweeperMapStateManager.getInstance().setMapSplitType(mapId, splitType);
        // Echoes the requested splitType back to JavaScript rather than a value read back from the
        // state manager.
        success.invoke(splitType);
    }

    @ReactMethod
    public void refreshStateViewWithMapId(String mapId) {
        L.i(TAG, "refreshStateViewWithMapId:" + mapId);
        // mapId is captured by the runnable and used when it runs on the UI thread, after this
        // method has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                SweeperMapStateManager.getInstance().refreshStateView(mapId, true);
            }
        });
    }

    /**
     * Applies the same input checks as addArea. Once they pass, success is invoked regardless of
     * updateArea's outcome.
     */
    @ReactMethod
    public void updateAreaInfo(String mapId, String areaJson, Callback success, Callback failage) {
        String logText = "updateAreaInfo mapid:" + mapId + "  json:" + areaJson;
        if (TextUtils.isEmpty(areaJson) || TextUtils.isEmpty(mapId)) {
            L.w(TAG, "addArea areaJson is empty or mapId empty");
            failage.invoke();
            return;
        }
        MapAreaData mapAreaData = JSON.parseObject(areaJson, MapAreaData.class);
        if (!checkAreaData(mapAreaData)) {
            failage.invoke();
            return;
        }
        SweeperMapStateManager.getInstance().updateArea(mapId, mapAreaData);
        success.invoke();
    }

    @ReactMethod
    public void setPolygonState(String mapId, int state) {
        SweeperMapStateManager.getInstance().setPolygonState(mapId, state);
    }

    @ReactMethod
    public void deletePolygonSelectPoint(String mapId) {
        SweeperMapStateManager.getInstance().deletePolygonSelectPoint(mapId);

    }

    @ReactMethod
    public void getMapPointsInfo(String mapId, Callback callback) {
        // State 1 selects the appoint bean, state 6 the room order bean, and every other state the
        // type area bean. For states 1 and 6 with no stored bean, a new bean whose type equals the
        // state is sent, so JavaScript still gets a typed map. In the fallback branch, a null bean
        // is passed through unchanged.
        int state = SweeperMapStateManager.getInstance().getMapState(mapId);
        if (state == 1) {
            MapAppointBean mapAppointBean = SweeperMapStateManager.getInstance().getAppointBean(mapId);
            if (mapAppointBean == null) {
                mapAppointBean = new MapAppointBean();
                mapAppointBean.setType(1);

            }
            WritableMap writableMap = JsonBridgeUtils.toJsonMap(mapAppointBean);
            callback.invoke(writableMap);
        } else if (state == 6) {
            MapRoomOrderBean mapOrderBean = SweeperMapStateManager.getInstance().getRoomOrderBean(mapId);
            if (mapOrderBean == null) {
                mapOrderBean = new MapRoomOrderBean();
                mapOrderBean.setType(6);
            }
            WritableMap writableMap = JsonBridgeUtils.toJsonMap(mapOrderBean);
            callback.invoke(writableMap);
        } else {
            MapTypeAreaBean mapTypeAreaBean = SweeperMapStateManager.getInstance().getTypeAreaBean(mapId);
            if (mapTypeAreaBean != null) {
                L.i(TAG, "MapTypeAreaBean:" + mapTypeAreaBean.toString());
            } else {
                L.i(TAG, "MapTypeAreaBean = null");
            }
            WritableMap writableMap = JsonBridgeUtils.toJsonMap(mapTypeAreaBean);
            callback.invoke(writableMap);
        }
    }

    @ReactMethod
    public void setMapStateAndEdit(String mapId, int state, boolean isEdit, Callback callback) {
        L.i(TAG, "setLaserMapState is called status=" + state + " mapid:" + mapId + " edit:" + isEdit);
        // The leading true is passed through as given. The callback returns the requested state,
        // not a value read back.
        SweeperMapStateManager.getInstance().setMapState(true, mapId, state, isEdit);
        callback.invoke(state);

    }
}
