/*
 * Wraps the scene network requests made by SceneBusiness and turns each Business.ResultListener
 * reply into the caller's result callback, passing the response's error code and message on
 * failure. The full and simple scene-list fetches also fill the scene data manager singleton and
 * save a JSON copy in preferences, and they read that copy back when a request fails. Detail
 * fetches keep a disk-backed id-to-detail map that the simple-list fetch merges in. Create,
 * modify, delete and switch requests then register or remove geofences for type-10 conditions
 * through the geofence plugin. onDestroy releases the business object, so no request may be
 * started after it.
 */
package com.tuya.sdk.scene.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.sdk.core.PluginManager;
import com.tuya.sdk.scene.bean.LocalSceneResBean;
import com.tuya.sdk.scene.business.SceneBusiness;
import com.tuya.sdk.scene.presenter.TuyaHomeSceneDataManager;
import com.tuya.sdk.scene.utils.SceneTransformBean;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.home.sdk.bean.scene.ActRespBean;
import com.tuya.smart.home.sdk.bean.scene.ActionBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionActionBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionAllBean;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.tuya.smart.home.sdk.bean.scene.ConditionRespBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.LocalSceneBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneAppearance;
import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.GeoType;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGeoFencePlugin;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.OnTuyaGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.map.bean.LocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景model
 */
public class SceneModel extends BaseModel {
    /**
     * Preference key for the JSON array of the last full scene list that getSceneList received;
     * only that method's failure path reads it back.
     */
    private static final String SCENE_DATA = "scene_data";
    /**
     * Separate preference key for getSimpleSceneList, so the simple list and the full list never
     * overwrite each other's saved copy.
     */
    private static final String SCENE_SIMPLE_DATA = "scene_simple_data";
    /**
     * Preference key for a JSON object mapping scene id to detail bean; getSceneDetail rewrites it
     * after each successful fetch and getDiskDetailCache parses it.
     */
    private static final String SCENE_DICTIONARY_DATA = "scene_dictionary_data";
    /**
     * Sends every network request; it is created in the constructor and set to null by onDestroy,
     * so any public request made after onDestroy throws a NullPointerException.
     */
    private SceneBusiness mBusiness;

    /**
     * Passes the SDK application context to BaseModel and creates the business object that every
     * request method below goes through.
     */
    public SceneModel() {
        super(ThingSdk.getApplication());
        mBusiness = new SceneBusiness();
    }

    /**
     * 获取设备对应场景信息联动
     *
     * @param devId
     * @param callback
     */
    public void getActionList(String devId, final ITuyaResultCallback<List<TaskListBean>> callback) {
        // On success each ActRespBean is wrapped by convertTask, so a null response list reaches
        // the caller as an empty list; with a null callback the request is still sent and its
        // result is dropped.
        mBusiness.getActionList(devId
                , new Business.ResultListener<ArrayList<ActRespBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<ActRespBean> actRespBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<ActRespBean> actRespBeen, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(convertTask(actRespBeen));
                        }
                    }
                }
        );
    }

    /**
     * 获取设备组对应场景信息联动
     *
     * @param groupId
     * @param callback
     */
    public void getActionListByGroup(String groupId, final ITuyaResultCallback<List<TaskListBean>> callback) {
        // Same flow and conversion as getActionList; only the request, which is keyed by group id,
        // differs.
        mBusiness.getActionListByGoup(groupId
                , new Business.ResultListener<ArrayList<ActRespBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<ActRespBean> actRespBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<ActRespBean> actRespBeen, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(convertTask(actRespBeen));
                        }
                    }
                }
        );
    }

    /**
     * 获取设备具有的功能列表
     *
     * @param devCode
     * @param callback
     */
    public void getFunctionList(String devCode, final ITuyaResultCallback<List<FunctionListBean>> callback) {
        // The function list is passed to the caller exactly as received, with no conversion and no
        // caching.
        mBusiness.getFunctionList(devCode
                , new Business.ResultListener<ArrayList<FunctionListBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<FunctionListBean> functionListBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<FunctionListBean> functionListBeen, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(functionListBeen);
                        }
                    }
                }
        );
    }

    /**
     * 获取设备组具有的功能列表
     *
     * @param groupId
     * @param callback
     */
    public void getFunctionListByGroup(String groupId, final ITuyaResultCallback<List<FunctionListBean>> callback) {
        // Group counterpart of getFunctionList: the received list is passed on unchanged.
        mBusiness.getFunctionListByGroup(groupId
                , new Business.ResultListener<ArrayList<FunctionListBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<FunctionListBean> functionListBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<FunctionListBean> functionListBeen, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(functionListBeen);
                        }
                    }
                }
        );
    }

    /**
     * 获取场景列表
     *
     * @param homeId
     * @param callback
     */
    public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
        // Fetches the full scene list; a fresh result is stored in memory and on disk, and a
        // failed request falls back to the last stored copy.
        mBusiness.getSceneList(homeId
                , new Business.ResultListener<ArrayList<SceneBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> SceneBeen, String businessErrorCode) {
                        if (callback != null) {
                            // Fallback path: a missing or empty saved string reports the network
                            // error, otherwise the saved list is restored into the data manager
                            // and handed to the caller as if it had just arrived.
                            String data = PreferencesUtil.getString(SCENE_DATA);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    List<SceneBean> sceneBeans = JSONArray.parseArray(data, SceneBean.class);
                                    // When parsing yields null the loop is skipped, but null is
                                    // still handed to putSceneCaches and to the callback.
                                    if (sceneBeans != null) {
                                        for (SceneBean sceneBean : sceneBeans) {
                                            // Storing each scene by id is what later lets
                                            // deleteScene and geoEnableOrRemove find the scene's
                                            // conditions through getSceneData.
                                            TuyaHomeSceneDataManager.getInstance().putSceneData(sceneBean);
                                        }
                                    }
                                    TuyaHomeSceneDataManager.getInstance().putSceneCaches(sceneBeans);
                                    callback.onSuccess(sceneBeans);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A saved string that fails to parse is ignored and the
                                    // original network error is reported instead.
                                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                                }
                            } else {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }

                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> SceneBeen, String businessSuccessCode) {
                        if (callback != null) {
                            // The caller is notified before the caches are updated, so code inside
                            // the callback that reads the data manager still sees the previous
                            // state; when the callback is null nothing below runs at all.
                            callback.onSuccess(SceneBeen);
                            if (SceneBeen != null) {
                                try {
                                    // The plugin may be missing; removeAllGeo checks for null, so
                                    // a missing plugin only skips the geofence step.
                                    ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
                                    // Only when isForeginAccount is true are geofences refreshed
                                    // from the server, and this happens before the scenes are
                                    // cached.
                                    if (ThingSdk.isForeginAccount()) {
                                        removeAllGeo(geoFencePlugin, SceneBeen);
                                    }
                                    // Indexed loop over the fresh list; each scene replaces any
                                    // entry with the same id in the per-id store.
                                    for (int i = 0; i < SceneBeen.size(); i++) {
                                        SceneBean sceneBean = SceneBeen.get(i);
                                        TuyaHomeSceneDataManager.getInstance().putSceneData(sceneBean);
                                    }
                                    // putSceneCaches receives the whole list once the per-id
                                    // entries are in place.
                                    TuyaHomeSceneDataManager.getInstance().putSceneCaches(SceneBeen);
                                    // 将json串存入disk
                                    PreferencesUtil.set(
                                            SCENE_DATA, JSONArray.toJSONString(SceneBeen));
                                } catch (Exception e) {
                                    // Any exception from the plugin, the caches or serialization
                                    // is printed and swallowed, because the caller has already
                                    // been told of success.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取场景简要信息列表
     * @param homeId
     * @param callback
     */
    public void getSimpleSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
        // Fetches the short form of each scene; unlike getSceneList it uses the per-bean cache and
        // merges in the disk-backed detail map, so full details from earlier fetches are kept.
        mBusiness.getSimpleSceneList(homeId
                , new Business.ResultListener<ArrayList<SceneBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> SceneBeen, String businessErrorCode) {
                if (callback != null) {
                    // Fallback path reads SCENE_SIMPLE_DATA; a missing or empty value reports the
                    // network error unchanged.
                    String data = PreferencesUtil.getString(SCENE_SIMPLE_DATA);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            List<SceneBean> sceneBeans = JSONArray.parseArray(data, SceneBean.class);
                            if (sceneBeans != null) {
                                for (SceneBean sceneBean : sceneBeans) {
                                    // Restored simple beans go into the bean cache here, and any
                                    // stored details for the same ids are merged into the detail
                                    // map just below.
                                    TuyaHomeSceneDataManager.getInstance().putSceneBeanCache(sceneBean);
                                }
                            }
                            // Merging the disk map lets getSceneDetail's failure path find details
                            // that were saved earlier, because that path reads the detail map.
                            Map<String, SceneBean> diskMap = getDiskDetailCache();
                            if (diskMap != null){
                                TuyaHomeSceneDataManager.getInstance().getSceneDetailCacheMap().putAll(diskMap);
                            }
                            // putSimpleCaches receives the restored list even if it is null, as
                            // does the callback on the next line.
                            TuyaHomeSceneDataManager.getInstance().putSimpleCaches(sceneBeans);
                            callback.onSuccess(sceneBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure here covers both the simple list and the detail map;
                            // either one reports the original network error.
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    } else {
                        callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> SceneBeen, String businessSuccessCode) {
                if (callback != null) {
                    // As in getSceneList, the caller hears of success first and all caching below
                    // runs only for a non-null callback.
                    callback.onSuccess(SceneBeen);
                    if (SceneBeen != null) {
                        try {
                            ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
                            if (ThingSdk.isForeginAccount()) {
                                removeAllGeo(geoFencePlugin, SceneBeen);
                            }
                            // The disk map is read once before the loop; it is null when nothing
                            // is stored or the stored JSON fails to parse.
                            Map<String, SceneBean> diskMap = getDiskDetailCache();
                            for (int i = 0; i < SceneBeen.size(); i++) {
                                SceneBean sceneBean = SceneBeen.get(i);
                                // A stored detail wins over the simple bean for the same id: with
                                // ids a and b in the list and a detail saved only for a, the cache
                                // gets the detail for a and the simple bean for b.
                                if (diskMap != null && diskMap.get(sceneBean.getId()) != null) {
                                    TuyaHomeSceneDataManager.getInstance().putSceneBeanCache(diskMap.get(sceneBean.getId()));
                                } else {
                                    TuyaHomeSceneDataManager.getInstance().putSceneBeanCache(sceneBean);
                                }
                            }
                            // putAll runs after the loop, so any in-memory detail with the same id
                            // as a disk entry is replaced by the disk version.
                            if (diskMap != null){
                                TuyaHomeSceneDataManager.getInstance().getSceneDetailCacheMap().putAll(diskMap);
                            }
                            TuyaHomeSceneDataManager.getInstance().putSimpleCaches(SceneBeen);
                            // 将json串存入disk
                            PreferencesUtil.set(
                                    SCENE_SIMPLE_DATA, JSONArray.toJSONString(SceneBeen));
                        } catch (Exception e) {
                            // Exceptions here are printed and swallowed; the caller has already
                            // received the list.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        );
    }

    /**
     * Reads the id-to-detail map that getSceneDetail writes. Returns null when nothing is stored
     * or when parsing throws, so every caller has to check for null. The map is parsed with a
     * typed reference, so its values are SceneBean instances.
     */
    private Map<String, SceneBean> getDiskDetailCache() {
        String diskCache = PreferencesUtil.getString(SCENE_DICTIONARY_DATA);
        try {
            if (!TextUtils.isEmpty(diskCache)) {
                return JSONObject.parseObject(diskCache, new TypeReference<Map<String, SceneBean>>() {});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取场景details
     *
     * @param homeId     家庭id
     * @param sceneId    场景id
     * @param callback
     */
    public void getSceneDetail(long homeId, final String sceneId, final ITuyaResultCallback<SceneBean> callback) {
        // Fetches one scene's detail; a success is cached in memory and on disk, and a failure
        // falls back to a cached detail that carries the cached flag.
        mBusiness.getSceneDetail(homeId, sceneId
                , new Business.ResultListener<SceneBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SceneBean sceneBean, String businessErrorCode) {
                        if (callback != null) {
                            try {
                                // Only beans whose isCached returns true are served, and onSuccess
                                // sets that flag before storing; any exception while reading the
                                // cache reports the network error.
                                SceneBean cache = TuyaHomeSceneDataManager.getInstance().getSceneDetailCache(sceneId);
                                if (cache != null && cache.isCached()) {
                                    callback.onSuccess(cache);
                                } else {
                                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                                }

                            } catch (Exception e) {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }

                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SceneBean sceneBean, String businessSuccessCode) {
                        // Caching here does not depend on the callback, unlike the list methods; a
                        // null bean caches nothing and the callback still receives null.
                        if (sceneBean != null) {
                            // Setting the flag before storing is what makes the failure branch
                            // accept this bean later.
                            sceneBean.setCached(true);
                            TuyaHomeSceneDataManager.getInstance().putSceneBeanCache(sceneBean);
                            TuyaHomeSceneDataManager.getInstance().putSceneDetailCacheMap(sceneBean);
                            // The whole detail map is copied into a HashMap and written as one
                            // JSON object, so each fetch rewrites every saved detail;
                            // getDiskDetailCache parses it back as a Map of id to SceneBean.
                            PreferencesUtil.set(SCENE_DICTIONARY_DATA, JSONArray.toJSONString(new HashMap<>(TuyaHomeSceneDataManager.getInstance().getSceneDetailCacheMap())));
                        }
                        if (callback != null) {
                            callback.onSuccess(sceneBean);
                        }
                    }
                }
        );
    }

    /**
     * Asks the plugin to batch-register geofences from the server; the scene list argument is not
     * read, a null plugin does nothing and exceptions are printed and swallowed.
     */
    private void removeAllGeo(ITuyaGeoFencePlugin geoFencePlugin, ArrayList<SceneBean> sceneBeanArrayList){
        try {
            if (geoFencePlugin != null) {
                geoFencePlugin.batchRegisterGeoFenceFromRemote();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers a geofence for each condition whose entity type is 10, but only when the plugin
     * and bean are non-null, the bean has conditions and isForeginAccount is true.
     */
    private void addGeofence(ITuyaGeoFencePlugin geoFencePlugin, SceneBean sceneBean){
        try {
            if (geoFencePlugin != null && sceneBean != null) {
                if (sceneBean.getConditions()!= null && ThingSdk.isForeginAccount()) {
                    List<SceneCondition> sceneConditions = sceneBean.getConditions();
                    for (SceneCondition sceneCondition : sceneConditions) {
                        if (sceneCondition != null && sceneCondition.getEntityType() == 10) {
                            // The condition's entity id becomes the geofence id, and rmGeofenc
                            // later removes the fence by that same id.
                            String geoId = sceneCondition.getEntityId();
                            String type = "";
                            // The trigger type is read as the element at index 2 of the first
                            // expression item; a first item with two or fewer elements, or an
                            // empty expr, leaves type empty.
                            List<Object> expr = sceneCondition.getExpr();
                            if (expr!= null && expr.size()>0 ){
                                // The first expr element must be a List; anything else throws a
                                // ClassCastException, which the outer catch handles by abandoning
                                // the remaining conditions.
                                List itmes = (List) expr.get(0);
                                if (itmes != null && itmes.size()>2){
                                    type = (String) itmes.get(2);
                                }
                            }

                            ConditionExtraInfo conditionExtraInfoBean = sceneCondition.getExtraInfo();
                            LocationInfo locationInfo = new LocationInfo();
                            // Without extra info or a center map no geofence is added for this
                            // condition; the latitude and longitude values are cast to Double, so
                            // a value of another type throws and ends the loop.
                            if (conditionExtraInfoBean != null && conditionExtraInfoBean.getCenter() != null){
                                locationInfo.setLat((Double) conditionExtraInfoBean.getCenter().get("latitude"));
                                locationInfo.setLng((Double) conditionExtraInfoBean.getCenter().get("longitude"));
                                locationInfo.setAddress(conditionExtraInfoBean.getGeotitle());
                                locationInfo.setGeoFenceRadius(conditionExtraInfoBean.getRadius());
                                locationInfo.setGeoFenceId(geoId);
                                // The trigger type is 1 only when type equals GeoType.ENTER's type
                                // string; every other value, including the empty default, gives 2.
                                int triggerType = 2;
                                if (TextUtils.equals(type, GeoType.ENTER.getType())){
                                    triggerType = 1;
                                }

                                // The outcome is not reported to the scene caller: success is
                                // ignored and failure is only logged under the GEOFENCE tag.
                                geoFencePlugin.addGeoFence(triggerType, locationInfo, new OnTuyaGeoFenceStatusListener() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        L.e("GEOFENCE", "add geo:" + e.getMessage());
                                    }
                                });
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相对应的场景触发条件中去除相应的地理围栏
     *
     * @param sceneBean
     */
    public void rmGeofenc(ITuyaGeoFencePlugin geoFencePlugin, SceneBean sceneBean) {
        // Mirrors addGeofence's guards: the same null, conditions and account checks, then a
        // geofence removal for each type-10 condition by its entity id, with failures only logged.
        try {
            if (geoFencePlugin != null && sceneBean != null) {
                if (sceneBean.getConditions()!=null && ThingSdk.isForeginAccount()) {
                    List<SceneCondition> sceneConditions = sceneBean.getConditions();
                    for (SceneCondition sceneCondition : sceneConditions) {
                        if (sceneCondition != null && sceneCondition.getEntityType() == 10) {
                            String geoId = sceneCondition.getEntityId();
                            // Each removal is a separate asynchronous request; one failure does
                            // not stop the other removals.
                            geoFencePlugin.removeGeoFence(geoId, new OnTuyaGeoFenceStatusListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFail(Exception e) {
                                    L.e("GEOFENCE", "remove geo:" + e.getMessage());
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the removals are printed and swallowed, so a scene
            // delete or switch-off still reports success.
            e.printStackTrace();
        }
    }

    /**
     * Filters an already loaded list down to the scenes that use devId in a condition, in an
     * action, or through a group action whose group contains the device; the order is kept and
     * each scene is added at most once.
     */
    public List<SceneBean> getDevSceneList(String devId,List<SceneBean> sceneBeens) {
        // sceneBeens must not be null, and none of its scenes may be null, because the loops
        // dereference them directly.
        List<SceneBean> list = new ArrayList();
        //判断是否是本地设备
        ITuyaDevicePlugin mTuyaDevice = PluginManager.service(ITuyaDevicePlugin.class);
        // The label lets the group branch jump straight to the next scene once the device is
        // found in a group, so the remaining actions of this scene are not examined.
        scenes:
        for (SceneBean scene : sceneBeens) {
            // Set when a condition matches, so the actions of that scene are skipped and the scene
            // cannot be added twice.
            boolean isThrough = false;
            //先从触发条件中查找是否存在该设备
            if (scene.getConditions() != null) {
                List<SceneCondition> conditions = scene.getConditions();
                for (SceneCondition condition : conditions) {
                    // TextUtils.equals treats two nulls as equal, so a null devId matches every
                    // condition whose entity id is null.
                    if (TextUtils.equals(condition.getEntityId(), devId)) {
                        isThrough = true;
                        list.add(scene);
                        break;
                    }
                }
            }

            if (!isThrough){
                if (scene.getActions() != null) {
                    for (SceneAction task : scene.getActions()) {
                        // A direct action match adds the scene and stops scanning its actions.
                        if (TextUtils.equals(task.getEntityId(),devId)){
                            list.add(scene);
                            break;
                        }else if (TextUtils.equals("deviceGroupDpIssue",task.getActionExecutor())) {
                            if (mTuyaDevice != null && mTuyaDevice.getDataInstance().getDeviceBean(devId)!= null){
                                //设备属于本地设备
                                String groupId = task.getEntityId();
                                // Long.valueOf throws NumberFormatException for an entity id that
                                // is not numeric, and nothing in this method catches it.
                                GroupBean groupBean = mTuyaDevice.getDataInstance().getGroupBean(Long.valueOf(groupId));
                                if (groupBean != null) {
                                    // The group's device list must be non-null for this loop; a
                                    // group that does not contain the device leaves inGroup false,
                                    // so the remaining actions are still checked.
                                    List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                                    boolean inGroup = false;
                                    for (DeviceBean deviceBean : deviceBeans) {
                                        if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                                            list.add(scene);
                                            inGroup = true;
                                            break;
                                        }
                                    }
                                    // 在群组中找到设备后不再检查该场景的其余动作
                                    if (inGroup) {
                                        continue scenes;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns a new list, so the input list is left unchanged; it is empty when no scene
        // matches.
        return list;
    }

    /**
     * 查询设备是否有相关联场景，并且拿到执行的任务信息
     *
     * @param homeId
     * @param callback
     */
    public void getDevSceneList(long homeId,String devId, final ITuyaResultCallback<List<SceneBean>> callback,final List<IDevSceneListUpdateListener> mDevSceneListUpdateListener) {
        // Loads the full list through getSceneList, so caching and the saved-copy fallback apply,
        // filters it for devId, then notifies every non-null listener before the callback.
        getSceneList(homeId, new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> result) {
                // A list restored from disk on a failed request is filtered and sent to listeners
                // just like a fresh one.
                List<SceneBean> devSceneList = getDevSceneList(devId,result);
                // Listeners are told only on success; on error only the callback hears about it.
                if (mDevSceneListUpdateListener!= null && !mDevSceneListUpdateListener.isEmpty()){
                    for (IDevSceneListUpdateListener updateListener : mDevSceneListUpdateListener) {
                        if (updateListener!= null){
                            updateListener.onDevSceneListUpdate(devSceneList);
                        }
                    }
                }
                // The callback is called without a null check, so callers must pass a non-null
                // one.
                callback.onSuccess(devSceneList);
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        });
    }




    /**
     * 获取推荐场景
     * @param homeId 家庭id
     * @param callback
     */
    public void getRecommendSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
        // Recommended scenes are passed through with no caching or conversion.
        mBusiness.getRecomScenes(homeId
                , new Business.ResultListener<ArrayList<SceneBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeen, String businessSuccessCode) {
                        if (callback != null){
                            callback.onSuccess(sceneBeen);
                        }
                    }
                }
        );
    }



    /**
     * 获取首页场景列表缓存
     * @param homeId
     * @param callback
     */
    public void getSceneListMemberCache(long homeId,final ITuyaResultCallback<List<SceneBean>> callback){
        // Returns the server's member cache list as received; nothing is stored locally.
        mBusiness.getSceneListMemberCache(homeId
                , new Business.ResultListener<ArrayList<SceneBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeen, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneBean> sceneBeen, String businessSuccessCode) {
                        if (callback != null) {
                                callback.onSuccess(sceneBeen);
                        }
                    }
                }
        );

    }

    /**
     * 处理推荐场景
     * @param homeId 家庭ID
     * @param templateId 场景模板ID
     * @param action 处理动作
     * @param scenedbo 场景实体
     * @param callback
     */
    public void recomSceneHandle(long homeId,long templateId,String action,SceneBean scenedbo, final IResultCallback callback) {
        // The Boolean in the reply is ignored; success only signals that the request completed.
        mBusiness.recomSceneHandle(homeId,templateId,action,scenedbo
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,Boolean eventModel, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,Boolean eventModel, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }





    /**
     * 创建场景
     *
     * @param homeId
     * @param scene   场景对象
     * @param callback
     */
    public void createScene(long homeId, final SceneBean scene
            , final ITuyaResultCallback<SceneBean> callback) {
        // Registers geofences for the scene the server returns before the caller is notified, so
        // any geofence work is started by the time the callback runs.
        mBusiness.sceneCreate(homeId, scene
                , new Business.ResultListener<SceneBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          SceneBean sceneBean,
                                          String businessErrorCode) {
                        // Debug logging only; it has no effect on the result.
                        L.d("Tuya SDK: createScene", "Failure");
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          SceneBean sceneBean,
                                          String businessSuccessCode) {
                        L.d("Tuya SDK: createScene ", "createScene Success");
                        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
                        // The returned bean is used rather than the argument; addGeofence does
                        // nothing for a null bean or a missing plugin.
                        addGeofence(geoFencePlugin,sceneBean);
                        if (callback != null) {
                            callback.onSuccess(sceneBean);
                        }
                    }
                }
        );
    }

    /**
     * 修改场景
     *
     * @param scene          场景对象
     * @param callback
     */
    public void modifyScene(final SceneBean scene
            , final ITuyaResultCallback<SceneBean> callback) {
        // Same success flow as createScene: geofences are added for the returned scene and then
        // the caller is notified.
        mBusiness.sceneModify(scene
                , new Business.ResultListener<SceneBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          SceneBean sceneBean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          SceneBean sceneBean,
                                          String businessSuccessCode) {
                        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
                        addGeofence(geoFencePlugin,sceneBean);
                        if (callback != null) {
                            callback.onSuccess(sceneBean);
                        }
                    }
                }
        );

    }

    /**
     * 手动执行场景
     *
     * @param sceneId  场景id
     * @param callback
     */
    public void executeScene(String sceneId, final IResultCallback callback) {
        // Triggers the scene through the server; the Boolean reply is ignored.
        mBusiness.sceneExecute(sceneId
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean sceneBean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean sceneBean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 通过本地方式手动执行场景
     *
     * @param sceneId  场景id
     * @param callback
     */
    public void executeNewLocalScene(String devId , String sceneId, final IResultCallback callback) {
        // Runs the scene through the device model of devId; when the device plugin is missing
        // nothing is sent and the callback is never called.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null){
            iTuyaDevicePlugin.getDevModel(ThingSdk.getApplication(), devId).localSceneExecuteNew(sceneId, callback);
        }
    }

    /**
     * 通过mqtt进行手动执行场景
     *
     * @param sceneId  场景id
     * @param callback
     */
    public void executeSceneOnline(String devId , String sceneId, final IResultCallback callback) {
        // Same as executeNewLocalScene but via sceneExecuteMqtt; a missing plugin likewise leaves
        // the callback uncalled.
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null){
            iTuyaDevicePlugin.getDevModel(ThingSdk.getApplication(), devId).sceneExecuteMqtt(sceneId, callback);
        }
    }

    /**
     * 删除场景
     *
     * @param sceneId  场景id
     * @param callback
     */
    public void deleteScene(final String sceneId, final IResultCallback callback) {
        // Deletes the scene on the server and, only after success, removes its geofences and its
        // entry in the scene data manager.
        mBusiness.sceneDelete(sceneId
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean sceneBean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean sceneBean,
                                          String businessSuccessCode) {
                        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
                        // The scene must be read before rmSceneData runs, because its conditions
                        // supply the geofence ids; a scene never loaded by getSceneList yields
                        // null, and no geofence is removed.
                        SceneBean sceneData = TuyaHomeSceneDataManager.getInstance().getSceneData(sceneId);
                        rmGeofenc(geoFencePlugin,sceneData);
                        TuyaHomeSceneDataManager.getInstance().rmSceneData(sceneId);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 根据家庭查询条件中设备
     *
     * @param homeId
     * @param callback
     */
    public void getConditionDevList(long homeId, final ITuyaResultCallback<List<DeviceBean>> callback) {
        // Shortcut for getDevList with the type string condition.
        getDevList(homeId, "condition", callback);
    }

    /**
     * 根据家庭查询任务中设备
     *
     * @param homeId
     * @param callback
     */
    public void getTaskDevList(long homeId, final ITuyaResultCallback<List<DeviceBean>> callback) {
        // Shortcut for getDevList with the type string action.
        getDevList(homeId, "action", callback);
    }

    /**
     * 根据家庭查询设备
     *
     * @param homeId
     * @param type     执行类型（condition,action）
     * @param callback
     */
    public void getDevList(long homeId, String type, final ITuyaResultCallback<List<DeviceBean>> callback) {
        // The server returns device ids; each is turned into a local DeviceBean, ids unknown to
        // local data are dropped, and a missing device plugin yields an empty list.
        mBusiness.sceneDevQuery(homeId, type
                , new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          ArrayList<String> bean,
                                          String businessErrorCode) {

                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          ArrayList<String> stringArrayList,
                                          String businessSuccessCode) {
                        List<DeviceBean> deviceBeans = new ArrayList<>();
                        ITuyaDevicePlugin mTuyaDevice = PluginManager.service(ITuyaDevicePlugin.class);
                        if (mTuyaDevice != null) {
                            // The id list from the reply is iterated directly, so a null list
                            // would throw here.
                            for (String id : stringArrayList) {
                                DeviceBean bean = mTuyaDevice.getDataInstance().getDeviceBean(id);
                                if (bean != null) {
                                    deviceBeans.add(bean);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(deviceBeans);
                        }
                    }
                }
        );
    }

    /**
     * 查询当前用户包含设备和设备组的信息集合
     *
     * @param homeId
     * @param callback
     */
    public void getDevListWithGroup(long homeId, final ITuyaResultCallback<SceneTaskGroupDevice> callback) {
        // Builds a combined device and group holder from the server's id lists, keeping only
        // entries found in local device data.
        mBusiness.sceneDevQueryGroup(homeId
                , new Business.ResultListener<JSONObject>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          JSONObject sceneTaskGroupDevice,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          JSONObject result,
                                          String businessSuccessCode) {
                        List<DeviceBean> deviceBeans = new ArrayList<>();
                        List<GroupBean> groupBeans = new ArrayList<>();
                        SceneTaskGroupDevice sceneTaskGroupDevice = new SceneTaskGroupDevice();
                        ITuyaDevicePlugin mTuyaDevice = PluginManager.service(ITuyaDevicePlugin.class);
                        // A null result or a missing device plugin still calls back, but with an
                        // empty holder whose device, group and exts fields were never set.
                        if (result != null) {
                            JSONArray devs = result.getJSONArray("deviceIds");
                            JSONArray groups = result.getJSONArray("groupIds");
                            // The exts value is cast unchecked to a map of string lists and is
                            // stored as is.
                            Map<String, List<String>> exts = (Map<String, List<String>>) result.get("exts");
                            if (mTuyaDevice != null) {
                                if (devs != null) {
                                    for (Object id : devs) {
                                        DeviceBean bean = mTuyaDevice.getDataInstance().getDeviceBean((String) id);
                                        if (bean != null) {
                                            deviceBeans.add(bean);
                                        }
                                    }
                                }
                                // Each group id is expected to be an Integer element; its int
                                // value is used for the local group lookup, and groups not found
                                // locally are dropped.
                                if (groups != null) {
                                    for (Object id : groups) {
                                        GroupBean bean = mTuyaDevice.getDataInstance().getGroupBean(((Integer) id).intValue());
                                        if (bean != null) {
                                            groupBeans.add(bean);
                                        }
                                    }
                                }
                                // The setters run only inside the plugin check, so the holder
                                // fields stay unset whenever the plugin is missing.
                                sceneTaskGroupDevice.setDevices(deviceBeans);
                                sceneTaskGroupDevice.setGoups(groupBeans);
                                sceneTaskGroupDevice.setExts(exts);
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(sceneTaskGroupDevice);
                        }
                    }
                }
        );
    }


    /**
     * 查询支持场景设备列表
     * @param homeId
     * @param sceneType
     * @param callback
     */
    public void getSceneConditionDevList(long homeId, int sceneType, final ITuyaResultCallback<List<DeviceBean>> callback) {
        // Same id-to-DeviceBean mapping as getDevList, keyed by scene type instead of a type
        // string.
        mBusiness.sceneConditionDevList(homeId, sceneType
                , new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          ArrayList<String> bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<String> stringArrayList,
                                          String businessSuccessCode) {
                        List<DeviceBean> deviceBeans = new ArrayList<>();
                        ITuyaDevicePlugin mTuyaDevice = PluginManager.service(ITuyaDevicePlugin.class);
                        if (mTuyaDevice != null) {
                            for (String id : stringArrayList) {
                                DeviceBean bean = mTuyaDevice.getDataInstance().getDeviceBean(id);
                                if (bean != null) {
                                    deviceBeans.add(bean);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(deviceBeans);
                        }
                    }
                }
        );
    }




    /**
     * 获取设备的执行操作列表
     *
     * @param devId
     * @param callback task
     */
    public void getDevOperationList(String devId, final ITuyaResultCallback<List<TaskListBean>> callback) {
        // The server's condition entries are turned into task beans by convertConditionToTask; a
        // null reply gives an empty list.
        mBusiness.getDevConditionList(devId
                , new Business.ResultListener<ArrayList<ConditionRespBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<ConditionRespBean> bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<ConditionRespBean> bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(convertConditionToTask(bean));
                        }
                    }
                }
        );
    }

    /**
     * 获取当前家庭下所有具有设备执行操作的数据列表，通用设备和设备组
     *
     * @param fromCache
     * @param callback
     */
    @Deprecated
    public void getConditionList(boolean fromCache, final ITuyaResultCallback<List<ConditionListBean>> callback) {
        // Older home-independent query; converts every entry with convertCondition.
        mBusiness.getConditionList(fromCache
                , new Business.ResultListener<ArrayList<ConditionRespBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<ConditionRespBean> list, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<ConditionRespBean> list, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(convertCondition(list));
                        }
                    }

                }
        );
    }

    /**
     * 获取当前家庭下所有具有设备执行操作的数据列表，通用设备和设备组
     *
     * @param fromCache
     * @param callback
     */
    public void getConditionListAll(long homeId, boolean fromCache, final ITuyaResultCallback<List<ConditionListBean>> callback) {
        // Uses m/s as the default unit for the overload below.
        getConditionListAll(homeId, fromCache, "m/s", callback);
    }

    /**
     * Combines environment conditions and device conditions into one list, environment ones first;
     * for example 2 environment and 3 device entries give 5 items with the 2 environment ones
     * leading.
     */
    public void getConditionListAll(long homeId, boolean fromCache, String unit, final ITuyaResultCallback<List<ConditionListBean>> callback) {
        mBusiness.getCondtionListAll(homeId, fromCache, unit
                , new Business.ResultListener<ConditionAllBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ConditionAllBean bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ConditionAllBean bean, String businessSuccessCode) {
                        // convertCondition returns an empty list for null input, so result is
                        // never null even without environment conditions; a null bean itself would
                        // throw here.
                        ArrayList<ConditionListBean> result = convertCondition((ArrayList<ConditionRespBean>) bean.getEnvConds());
                        if (bean.getDevConds() != null) {
                            // Device conditions are converted separately and appended; their order
                            // follows the server's list.
                            result.addAll(convertCondition((ArrayList<ConditionRespBean>) bean.getDevConds()));
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                }
        );
    }

    /**
     * 通过经纬度定位获取城市详细信息
     *
     * @param lat      纬度latitude
     * @param lon      经度longitude
     * @param callback
     */
    public void getCityByLatLng(final String lat, final String lon, final ITuyaResultCallback<PlaceFacadeBean> callback) {
        // Looks up city details from latitude and longitude strings, passed through unchanged.
        mBusiness.getSceneWeathearCity(lat, lon,
                new Business.ResultListener<PlaceFacadeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, PlaceFacadeBean bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, PlaceFacadeBean bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * 通过城市索引获取城市详细信息
     *
     * @param cityIndex 指定城市
     * @param callback
     */
    public void getCityByCityIndex(final long cityIndex, final ITuyaResultCallback<PlaceFacadeBean> callback) {
        // Same city lookup keyed by a city index instead of coordinates.
        mBusiness.getSceneWeathearCity(cityIndex,
                new Business.ResultListener<PlaceFacadeBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, PlaceFacadeBean bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, PlaceFacadeBean bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * 通过国家信息获取城市列表
     *
     * @param country  国家
     * @param callback
     */
    public void getCityListByCountryCode(final String country, final ITuyaResultCallback<List<PlaceFacadeBean>> callback) {
        // Returns the server's city list for a country code with no conversion.
        mBusiness.getSceneCityList(country,
                new Business.ResultListener<ArrayList<PlaceFacadeBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<PlaceFacadeBean> bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<PlaceFacadeBean> bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * Wraps each action response in an ActionBean and then a TaskListBean, keeping the order; null
     * input gives an empty list.
     */
    private static ArrayList<TaskListBean> convertTask(ArrayList<ActRespBean> result) {
        ArrayList<TaskListBean> taskBeenList = new ArrayList<>();
        if (result != null) {
            for (ActRespBean taskBean : result) {
                ActionBean action = new ActionBean(taskBean);
                taskBeenList.add(new TaskListBean(action));
            }
        }
        return taskBeenList;
    }

    /**
     * Builds one ConditionListBean per response and also copies operators, id, new icon, entity
     * name and entity type from the intermediate ConditionActionBean onto it; null input gives an
     * empty list.
     */
    private static ArrayList<ConditionListBean> convertCondition(ArrayList<ConditionRespBean> result) {
        ArrayList<ConditionListBean> conditionListBeans = new ArrayList<>();
        if (result != null) {
            for (ConditionRespBean conditionRespBean : result) {
                ConditionActionBean conditionAction = new ConditionActionBean(conditionRespBean);
                ConditionListBean bean = new ConditionListBean(conditionAction);
                bean.setOperators(conditionAction.getOperators());
                bean.setId(conditionAction.getId());
                bean.setNewIcon(conditionAction.getNewIcon());
                bean.setEntityName(conditionAction.getEntityName());
                bean.setEntityType(conditionAction.getEntityType());
                conditionListBeans.add(bean);
            }
        }
        return conditionListBeans;
    }

    /**
     * Like convertCondition but produces task beans, and only the entity type is copied explicitly
     * after construction.
     */
    private static ArrayList<TaskListBean> convertConditionToTask(ArrayList<ConditionRespBean> result) {
        ArrayList<TaskListBean> taskListBeans = new ArrayList<>();
        if (result != null) {
            for (ConditionRespBean conditionRespBean : result) {
                ConditionActionBean conditionAction = new ConditionActionBean(conditionRespBean);
                TaskListBean bean = new TaskListBean(conditionAction);
                bean.setEntityType(conditionAction.getEntityType());
                taskListBeans.add(bean);
            }
        }
        return taskListBeans;
    }

    @Override
    public void onDestroy() {
        // The null check makes a second onDestroy harmless; after the first call every request
        // method throws.
        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }

    /**
     * Drops scenes with a non-empty code and, in the rest, keeps only actions whose entity id is a
     * locally known device, copying that device's online state and icon onto the action.
     */
    private ArrayList<SceneBean> filterDefaultScene(ArrayList<SceneBean> sceneBeens) {
        ArrayList<SceneBean> sceneBeanArrayList = new ArrayList<>();
        for (SceneBean sceneBean : sceneBeens) {
            // TextUtils.isEmpty already treats null as empty, so the null check only repeats that
            // test; scenes that match are left out of the result.
            if (sceneBean.getCode() != null && !TextUtils.isEmpty(sceneBean.getCode())) {
                //去除自带的一键开关
            } else {
                List<SceneAction> tasks = sceneBean.getActions();
                if (tasks != null) {
                    // The filtered actions replace the scene's own list through setActions, so the
                    // input beans are changed in place.
                    List<SceneAction> response = new ArrayList<>();
                    for (SceneAction task : tasks) {
                        //已经注册过了的设备才获取的到，否则过滤
                        ITuyaDevicePlugin mTuyaDevice = PluginManager.service(ITuyaDevicePlugin.class);
                        if (mTuyaDevice != null) {
                            DeviceBean device = mTuyaDevice.getDataInstance().getDeviceBean(task.getEntityId());
                            if (device != null) {
                                task.setDevOnline(device.getIsOnline());
                                task.setDevIcon(device.getIconUrl());
                                response.add(task);
                            }
                        }
                    }
                    // For example, a scene with actions on devices x and y where only x is known
                    // locally keeps only the action for x.
                    sceneBean.setActions(response);
                }
                sceneBeanArrayList.add(sceneBean);
            }
        }
        return sceneBeanArrayList;
    }

    /**
     * 场景排序
     *
     * @param homeId
     * @param sceneIds
     * @param callback
     */
    public void sortSceneList(long homeId, List<String> sceneIds, final IResultCallback callback) {
        // Sends the new order as a list of scene ids; the Boolean reply is ignored.
        mBusiness.sortSceneList(homeId, sceneIds
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * Turns a scene on or off on the server and, on success, adds or removes its geofences
     * according to open.
     */
    public void switchScene(final boolean open, final String sceneId, final IResultCallback callback) {
        mBusiness.openScene(open, sceneId,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean result,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean result,
                                          String businessSuccessCode) {
                        geoEnableOrRemove(open,sceneId);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * Looks up the scene in the data manager that getSceneList fills; a scene not found there is
     * null, and both geofence helpers then do nothing.
     */
    private void geoEnableOrRemove(final boolean open, final String sceneId) {
        SceneBean sceneBean = TuyaHomeSceneDataManager.getInstance().getSceneData(sceneId);
        ITuyaGeoFencePlugin geoFencePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
        if (open){
            addGeofence(geoFencePlugin,sceneBean);
        }else{
            rmGeofenc(geoFencePlugin,sceneBean);
        }
    }



    /**
     * 一键开关启动定时场景开关
     *
     * @param sceneId
     * @param type     动作类型
     * @param callback
     */
    public void enbaleSceneWithTime(String sceneId, int type, final IResultCallback callback) {
        // Passes the scene id and action type on unchanged; the Boolean reply is ignored.
        mBusiness.enableSceneWithTime(sceneId, type
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizRespose, Boolean aBoolean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizRespose.getErrorCode(), bizRespose.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 通过遥控器标识获取场景列表
     *
     * @param panelId
     * @param callback
     */
    public void getScenePanelBoundList(String panelId, final ITuyaResultCallback<List<LocalSceneBean>> callback) {
        // The bound scene responses are converted by SceneTransformBean.toLocalSceneBeanList
        // before reaching the caller.
        mBusiness.getScenePanelBoundList(panelId,
                new Business.ResultListener<ArrayList<LocalSceneResBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          ArrayList<LocalSceneResBean> bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          ArrayList<LocalSceneResBean> bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(SceneTransformBean.toLocalSceneBeanList(bean));
                        }
                    }
                }
        );
    }

    /**
     * 获取可以绑定的场景列表
     *
     * @param panelId
     * @param callback
     */
    public void getAvailableBindSceneList(String panelId, final ITuyaResultCallback<List<SceneBean>> callback) {
        // Scenes that can be bound to the panel are returned as received.
        mBusiness.getAvailableBindSceneList(panelId,
                new Business.ResultListener<ArrayList<SceneBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          ArrayList<SceneBean> bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          ArrayList<SceneBean> bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * 绑定本地场景
     *
     * @param devId
     * @param localSceneId
     * @param panelId
     * @param panelSmartEventActionId
     * @param panelSmartEventActionName
     * @param callback
     */
    public void bindLocalScene(String devId, long localSceneId, String panelId, String panelSmartEventActionId, String panelSmartEventActionName, final IResultCallback callback) {
        // All five binding arguments are forwarded unchanged; success only signals completion.
        mBusiness.bindLocalScene(devId, localSceneId, panelId, panelSmartEventActionId, panelSmartEventActionName,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 解绑本地场景
     *
     * @param devId
     * @param localSceneId
     * @param callback
     */
    public void unbindLocalScene(String devId, long localSceneId, final IResultCallback callback) {
        // Unbinding needs only the device id and local scene id; the Boolean reply is ignored.
        mBusiness.unbindLocalScene(devId, localSceneId,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 获取场景背景图
     *
     * @param callback
     */
    public void getSceneBgs(final ITuyaResultCallback<ArrayList<String>> callback) {
        // Background image list returned as received, with no caching.
        mBusiness.getSceneBg(
                new Business.ResultListener<ArrayList<String>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          ArrayList<String> bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          ArrayList<String> bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }


	/**
	 * Appearance data is returned as received.
	 */
	public void getSceneAppearances(final ITuyaResultCallback<SceneAppearance> callback) {
        mBusiness.getSceneAppearances(
                new Business.ResultListener<SceneAppearance>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          SceneAppearance bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          SceneAppearance bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * 是否加载过了推荐场景的其余的场景
     * @param homeId
     * @param callback
     */
    public void getRecommadSceneMore(long homeId, final IResultCallback callback) {
        // The Boolean in the reply is dropped, so callers learn only that the request succeeded,
        // not its value.
        mBusiness.requestRecomSceneMore(homeId,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse,
                                          Boolean bean,
                                          String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
        );
    }


    /**
     * 获取场景执行日志
     * @param homeId 家庭的唯一标识
     * @param startTime 该条产生日志的时间
     * @param endTime  调用日志的接口的时间
     * @param limit   日志条数
     * @param sceneName 场景名称
     * @param offset  开始查找的位置
     * @param callback
     */
    public void getSceneLogs(long homeId, long startTime, long endTime, int limit, String sceneName, long offset, final ITuyaResultCallback<SceneLogResBean> callback) {
        // All paging and time arguments are passed to the request unchanged; the log result is
        // returned as received.
        mBusiness.getSceneLogs(homeId, startTime, endTime, limit, sceneName, offset,
                new Business.ResultListener<SceneLogResBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SceneLogResBean bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SceneLogResBean bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }

    /**
     * 获取场景设备执行日志
     * @param homeId 家庭的唯一标识
     * @param devId 设备的唯一标识
     * @param startTime 该条产生日志的时间
     * @param endTime  调用日志的接口的时间
     * @param limit   日志条数
     * @param sceneId 场景Id
     * @param offset  开始查找的位置
     * @param callback
     */
    public void getSceneDevLogs(long homeId, String devId,long startTime, long endTime, int limit, String sceneId, long offset, final ITuyaResultCallback<SceneLogResBean> callback) {
        // Device-scoped variant of getSceneLogs with devId and sceneId added; no conversion of the
        // reply.
        mBusiness.getSceneDevLogs(homeId,devId, startTime, endTime, limit, sceneId, offset,
                new Business.ResultListener<SceneLogResBean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, SceneLogResBean bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, SceneLogResBean bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }


    /**
     * 查看场景日志详情
     *
     * @param homeId 家庭id
     * @param logId 该日志的id
     * @param startTime 该条日志产生的时间
     * @param endTime 调取日志的时间
     * @param dpId 设备原先的dpId
     * @param callback
     */
    public void getSceneLogDetail(long homeId, String logId, long startTime, long endTime, long dpId, final ITuyaResultCallback<ArrayList<SceneLogDetailBean>> callback) {
        // Detail entries for a single log are returned as received.
        mBusiness.getSceneLogDetail(homeId, logId, startTime, endTime, dpId,
                new Business.ResultListener<ArrayList<SceneLogDetailBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<SceneLogDetailBean> bean, String businessErrorCode) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<SceneLogDetailBean> bean, String businessSuccessCode) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }
                }
        );
    }


    /**
     * Removes every geofence through the plugin with no account check; both outcomes are logged at
     * error level, and exceptions thrown while starting the call are printed and swallowed.
     */
    public void removeAllGeoFence() {
        ITuyaGeoFencePlugin iTuyaGeoFancePlugin = PluginManager.service(ITuyaGeoFencePlugin.class);
        if (iTuyaGeoFancePlugin!=null) {
            try {
                iTuyaGeoFancePlugin.removeAllGeoFence(new OnTuyaGeoFenceStatusListener() {
                    @Override
                    public void onSuccess() {
                        L.e("GEOFENCE", "remove all suc");
                    }

                    @Override
                    public void onFail(Exception e) {
                        L.e("GEOFENCE", "remove all fail:"+e.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
