/*
 * Exposes lighting-scene operations (create, edit, delete, sort, list, detail, preview, rhythm
 * modes, situations, icons, schedule binding, area filtering) through one process-wide singleton.
 * Each call becomes a request on a shared LightSceneBusiness, and the outcome is relayed to an
 * IThingLightResultCallback. Most methods have the same shape: build or pass the request
 * arguments, forward the response's error code and message on failure, and forward the parsed body
 * on success, skipping the callback when it is null. A few add logic. requestAreas chains a
 * product filter and a group-support check, then prunes area device and group lists in place.
 * getSupportEntityListBySceneType reshapes a raw JSON object into a map of entity lists. The
 * public getLightProductIds keeps the last good product list in preferences and serves it when a
 * request fails. Results are delivered only through the callbacks, never as return values.
 */
package com.calverex.sdk.scene;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.light.android.scene.bean.LightSceneAbnormalInfo;
import com.calverex.light.android.scene.bean.SceneTypeCheckBean;
import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.light.android.scene.bean.ThingLightEntityBean;
import com.calverex.light.android.scene.bean.ThingLightOtherDeviceListBean;
import com.calverex.light.android.scene.bean.ThingLightRhythmNodeBean;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSupportProductBean;
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType;
import com.calverex.light.android.scene.enums.ThingLightSceneType;
import com.calverex.sdk.scene.business.LightSceneBusiness;
import com.calverex.sdk.scene.utils.LightSceneTransformBean;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 灯光场景管理类
 */
public class ThingLightSceneManager implements IThingLightSceneManager {

    /**
     * Preferences key under which the public getLightProductIds stores the last successful
     * product-support response as a JSON string. The same key is read back when a later request
     * fails.
     */
    public static final String LIGHT_SCENE_PRODUCTS = "light_scene_products";
    /**
     * A single business object serves every request of the singleton. The field is final, so
     * onDestroy forwards to this same instance and never replaces it.
     */
    private final LightSceneBusiness mLightingBusiness = new LightSceneBusiness();

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private ThingLightSceneManager() {
    }

    /**
     * Lazily creates the single manager with double-checked locking. The unlocked null test keeps
     * the common path free of the lock. The second test inside the class lock stops two threads
     * that both saw null from each building an instance.
     */
    public static ThingLightSceneManager getInstance() {
        if (mThingLightHomeSceneManager == null) {
            synchronized (ThingLightSceneManager.class) {
                if (mThingLightHomeSceneManager == null) {
                    mThingLightHomeSceneManager = new ThingLightSceneManager();
                }
            }
        }
        return mThingLightHomeSceneManager;
    }

    /**
     * Declared volatile so that a thread reading a non-null reference in getInstance's unlocked
     * check also sees the fully constructed manager; double-checked locking depends on this.
     */
    public static volatile ThingLightSceneManager mThingLightHomeSceneManager;

    /**
     * Builds the distinct product ids of every device across the given areas, then runs two
     * requests in sequence: the product-support filter and, only if that succeeds, the home's
     * group-support check. filterLight prunes the areas only when both succeed. A failure at
     * either step reports that step's error and leaves the areas untouched. Example: area A with
     * products p1, p2 and area B with p2, p3 yields [p1, p2, p3].
     */
    private void getLightProductIds(long homeId, ArrayList<ThingLightAreaBean> lightAreaBeanArrayList, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> callback) {
        List<String> productId = new ArrayList<>();
        for (ThingLightAreaBean bean : lightAreaBeanArrayList) {
            List<DeviceBean> deviceList = bean.getDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                for (DeviceBean deviceBean : deviceList) {
                    // List.contains keeps each product id once, so a product shared by several
                    // devices or areas is sent a single time. The check is linear, so the cost
                    // grows with the square of the number of distinct ids.
                    if (!productId.contains(deviceBean.getProductId())) {
                        productId.add(deviceBean.getProductId());
                    }
                }
            }
        }
        // Unlike the public getLightProductIds, this path has no preference-cache fallback: a
        // failed product request goes straight to the callback as an error.
        mLightingBusiness.filterLightProductIds(productId, new Business.ResultListener<ThingLightSupportProductBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSupportProductBean bizData, String apiName) {
                // A null callback is allowed throughout this chain; both requests still run and
                // their results are discarded.
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSupportProductBean lightSupportProductBean, String apiName) {
                // The group-support request starts only inside the product request's success
                // handler. This keeps lightSupportProductBean captured and available when the
                // second response arrives.
                mLightingBusiness.isSupportGroup(homeId, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean bizData, String apiName) {
                        if (callback != null) {
                            callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                        // Boolean.TRUE.equals turns a null or false result into false, so a
                        // missing answer clears groups just as an explicit false does.
                        filterLight(lightAreaBeanArrayList, lightSupportProductBean, Boolean.TRUE.equals(result), callback);
                    }
                });
            }
        });
    }

    /**
     * Mutates each area bean in place and hands the same list object back, so the caller's list
     * already holds the filtered areas. Areas whose device list is null or empty keep it as it is.
     * The group flag is applied to every area regardless of its devices.
     */
    private void filterLight(ArrayList<ThingLightAreaBean> lightAreaBeans, ThingLightSupportProductBean lightSupportProductBean, boolean result, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> callback) {
        for (ThingLightAreaBean areaBean : lightAreaBeans) {
            // 过滤非灯光
            List<DeviceBean> deviceList = areaBean.getDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                List<DeviceBean> lightDeviceBean = new ArrayList<>();
                for (DeviceBean device : deviceList) {
                    // LightSceneTransformBean.isSupportLight decides per device against the
                    // supported-product response. For example, an area with devices d1, d2, d3
                    // where only d1 and d3 pass ends up with [d1, d3].
                    if (LightSceneTransformBean.isSupportLight(device, lightSupportProductBean)) {
                        lightDeviceBean.add(device);
                    }
                }
                // The kept devices go into a new ArrayList that replaces the area's list. An area
                // whose devices all fail the check therefore ends with an empty list rather than
                // its original one.
                areaBean.setDeviceList(lightDeviceBean);
            }
            // 是否支持灯光组
            if (!result) {
                // Collections.emptyList is immutable: when group support is false, code that later
                // adds to an area's group list throws UnsupportedOperationException.
                areaBean.setGroupList(Collections.emptyList());
            }
        }
        if (callback != null) {
            callback.onSuccess(lightAreaBeans);
        }
    }

    /**
     * 检测是否可以创建All On All Off 灯光场景
     *
     * @param homeId   家庭ID
     * @param groupId  灯光组Id
     * @param callback 结果回调
     */
    public void checkIfCanCreateAllOnAllOffLightScenes(long homeId, long groupId, IThingLightResultCallback<Boolean> callback) {
        // Forwards the service's Boolean answer, except that a null body becomes false, so a
        // success callback here never receives null.
        mLightingBusiness.checkOnOffLightSceneCreated(homeId, groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? Boolean.FALSE : result);
                }
            }
        });
    }


    /**
     * 创建全开/关场景
     *
     * @param homeId   家庭Id
     * @param groupId  房间Id
     * @param callback 结果回调
     */
    @Override
    public void createAllOnAllOffLightScenes(long homeId, long groupId, IThingLightResultCallback<Boolean> callback) {
        // Uses the same null-to-false mapping as the check above, so success always delivers a
        // non-null Boolean.
        mLightingBusiness.createOnOffLightScene(homeId, groupId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result == null ? Boolean.FALSE : result);
                }
            }
        });
    }

    public void createLightScene(long homeId, String name, String background, String showFaceOptions, List<ThingLightSceneActionBean> actions, IThingLightResultCallback<ThingLightSceneBean> callback) {
        // Builds the request bean with the type fixed to ThingLightSceneType.Custom and null for
        // both the fourth and the last argument. The int-typed overload further down differs only
        // in letting the caller choose the type.
        ThingLightSceneBean transform = LightSceneTransformBean.createLightSceneBean(name, ThingLightSceneType.Custom.getValue(), background, null, showFaceOptions, actions, null);
        mLightingBusiness.lightingSceneCreate(homeId, transform, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean bizData, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean light, String apiName) {
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    @Override
    public void deleteLightScenes(long homeId, List<String> sceneIds, IThingLightResultCallback<ThingLightSceneBatchDeleteResult> callback) {
        // No local check on sceneIds: an empty or null list is handed to the business call as
        // given. The batch result, or the response's error, is passed straight through.
        mLightingBusiness.batchDeleteLightScene(homeId, sceneIds, new Business.ResultListener<ThingLightSceneBatchDeleteResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBatchDeleteResult result, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBatchDeleteResult result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void editLightScene(long homeId, ThingLightSceneBean sceneBean, IThingLightResultCallback<ThingLightSceneBean> callback) {
        // Editing sends the caller's bean through the same lightingSceneCreate call used for
        // creation. The bean is not rebuilt through LightSceneTransformBean, so it must already
        // hold every field the request needs.
        mLightingBusiness.lightingSceneCreate(homeId, sceneBean, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean bizData, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean light, String apiName) {
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    public void getAllLightSceneDetail(long homeId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback) {
        // Passes null as the version list. The overload taking versionList forwards the caller's
        // list instead and reports through a List-typed callback rather than an ArrayList one.
        mLightingBusiness.getAllLightingSceneDetails(homeId, null, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> light, String apiName) {
                if (callback != null) {
                    try {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> light, String apiName) {
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    public void getAllLightSceneList(long homeId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback) {
        // A null group id and a null version list request every scene of the home;
        // getLightSceneList with a null groupId issues the same request.
        mLightingBusiness.getLightingSceneListByParentId(homeId, null, null, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> light, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onSuccess(arrayList);
                }
            }
        });
    }


    /**
     * 获取分布式灯光场景下设备的异常信息
     */
    public void getDistributedLightSceneAbnormalInfo(long homeId, String sceneId, IThingLightResultCallback<List<LightSceneAbnormalInfo>> callback) {
        // The abnormal-info ArrayList from the listener is handed unchanged to a List-typed
        // callback.
        mLightingBusiness.getDistributedLightSceneAbnormalInfo(homeId, sceneId, new Business.ResultListener<ArrayList<LightSceneAbnormalInfo>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<LightSceneAbnormalInfo> lightSceneAbnormalInfo, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LightSceneAbnormalInfo> lightSceneAbnormalInfo, String apiName) {
                if (callback != null) {
                    callback.onSuccess(lightSceneAbnormalInfo);
                }
            }
        });
    }

    /**
     * 获取灯光的其他设备
     */
    @Override
    public void getLightOtherDeviceList(long homeId, int pageNo, int pageSize, IThingLightResultCallback<ThingLightOtherDeviceListBean> callback) {
        // pageNo and pageSize are passed through without any range check, so paging rules are
        // whatever the business call applies.
        mLightingBusiness.getLightOtherDeviceList(homeId, pageNo, pageSize, new Business.ResultListener<ThingLightOtherDeviceListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightOtherDeviceListBean bean, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightOtherDeviceListBean bean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void getLightSceneDetail(long homeId, String sceneId, IThingLightResultCallback<ThingLightSceneBean> callback) {
        mLightingBusiness.getLightingSceneDetail(homeId, sceneId, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean bizData, String apiName) {
                if (callback != null) {
                    try {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean light, String apiName) {
                // Every non-null bean delivered by this method is flagged as cached before the
                // caller sees it. A null body is passed on as null, without the flag.
                if (light != null) {
                    light.setCached(true);
                }
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    public void getLightSceneFunctionList(long homeId, String sceneId, IThingLightResultCallback<ArrayList<ThingLightSceneFunctionBean>> callback) {
        // This scene-scoped query supplies a group id of 0. getLightSceneFunctionListByGroup below
        // supplies a scene id of "" with a real group id. The two share one business call and
        // differ only in which argument is filled.
        mLightingBusiness.getSceneFunctionList(homeId, sceneId, 0L, new Business.ResultListener<ArrayList<ThingLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getLightSceneFunctionListByGroup(long homeId, long groupId, IThingLightResultCallback<ArrayList<ThingLightSceneFunctionBean>> callback) {
        mLightingBusiness.getSceneFunctionList(homeId, "", groupId, new Business.ResultListener<ArrayList<ThingLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getLightSceneList(long homeId, @Nullable String groupId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback) {
        // groupId may be null, which asks for the same home-wide list as getAllLightSceneList; the
        // version list is always null in this overload.
        mLightingBusiness.getLightingSceneListByParentId(homeId, groupId, null, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override
    public void getLightSceneListIncludeScheduleBound(long homeId, @Nullable String groupId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback) {
        // Delegates to getLightSceneList with nothing extra, so this variant returns exactly what
        // the plain group listing returns.
        getLightSceneList(homeId, groupId, callback);
    }

    public void getLightSceneRhythmDefaultMode(IThingLightResultCallback<List<ThingLightRhythmNodeBean>> callback) {
        // No-argument form of the rhythm request. getLightSceneRhythmModeNodes calls an overload
        // of the same business method with style, lumi, temperature and colour.
        mLightingBusiness.getLightSceneRhythmDefaultMode(new Business.ResultListener<ArrayList<ThingLightRhythmNodeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightRhythmNodeBean> thingLightRhythmNodeBeans, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightRhythmNodeBean> thingLightRhythmNodeBeans, String apiName) {
                if (callback != null) {
                    callback.onSuccess(thingLightRhythmNodeBeans);
                }
            }
        });
    }

    @Override
    public void getLightSceneRhythmModeNodes(int style, Double lumi, Double temperature, Long colour, IThingLightResultCallback<List<ThingLightRhythmNodeBean>> callback) {
        // The boxed Double and Long parameters can be null and are forwarded unchanged, so how a
        // null is treated is up to the business call.
        mLightingBusiness.getLightSceneRhythmDefaultMode(style, lumi, temperature, colour, new Business.ResultListener<ArrayList<ThingLightRhythmNodeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightRhythmNodeBean> nodeBeans, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightRhythmNodeBean> nodeBeans, String apiName) {
                if (callback != null) {
                    callback.onSuccess(nodeBeans);
                }
            }
        });
    }

    @Override
    public void getLightSceneSituationList(long homeId, String id, IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>> callback) {

        // id is forwarded as given, with no null or empty check.
        mLightingBusiness.getSituationList(homeId, id, new Business.ResultListener<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    public void getLightSceneSituationListByGroup(long homeId, long groupId, IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>> callback) {
        // Group-scoped counterpart of getLightSceneSituationList: it takes a numeric group id and
        // uses a separate business call.
        mLightingBusiness.getSituationListByGroup(homeId, groupId, new Business.ResultListener<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> arrayList, String apiName) {
                if (callback != null) {
                    callback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override
    public void getSupportEntityListBySceneType(long homeId, String groupId, String applicableScope, IThingLightResultCallback<Map<String, List<ThingLightEntityBean>>> callback) {
        // Converts the raw JSON object into a map from each top-level key to the entity list
        // parsed from its value. Only a failed request reports an error; parse problems still end
        // in onSuccess.
        mLightingBusiness.getSupportEntityListBySceneType(homeId, groupId, applicableScope, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject object, String apiName) {
                // Without a callback the response is dropped before any parsing work is done.
                if (callback == null) {
                    return;
                }
                Map<String, List<ThingLightEntityBean>> mapList = new HashMap<>();
                if (object != null) {
                    try {
                        Set<String> keys = object.keySet();
                        for (String key : keys) {
                            // Defaults to an empty JSON array, so a key whose value is null still
                            // maps to an empty list instead of being skipped.
                            String data = "[]";
                            // A value that fastjson cannot read as an array throws here and is
                            // handled by the catch below.
                            JSONArray array = object.getJSONArray(key);
                            if (array != null) {
                                data = array.toJSONString();
                            }
                            // Each array is serialised back to text and re-parsed so that fastjson
                            // maps its elements onto ThingLightEntityBean. Example:
                            // {"a":[x,y],"b":null} gives a mapped to two beans and b mapped to an
                            // empty list.
                            List<ThingLightEntityBean> beans = JSON.parseArray(data, ThingLightEntityBean.class);
                            List<ThingLightEntityBean> lightEntityBeans;
                            // A null from parseArray is replaced by an empty list, so no map value
                            // is ever null.
                            if (beans != null) {
                                lightEntityBeans = beans;
                            } else {
                                lightEntityBeans = new ArrayList<>();
                            }
                            mapList.put(key, lightEntityBeans);
                        }
                        callback.onSuccess(mapList);
                    } catch (Exception e) {
                        // On any exception the map built so far is still delivered as a success.
                        // Keys handled before the failing one keep their lists; the failing key
                        // and any later keys are absent.
                        callback.onSuccess(mapList);
                    }
                } else {
                    // A null body gives an empty map, not an error.
                    callback.onSuccess(mapList);
                }
            }
        });
    }

    @Override
    public void isRoomSupportLightSceneType(long homeId, long groupId, String applicableScope, IThingLightResultCallback<ArrayList<SceneTypeCheckBean>> callback) {
        mLightingBusiness.isRoomSupportLightSceneType(homeId, groupId, applicableScope, new Business.ResultListener<ArrayList<SceneTypeCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SceneTypeCheckBean> sceneTypeCheckBean, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SceneTypeCheckBean> sceneTypeCheckBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(sceneTypeCheckBean);
                }
            }
        });
    }

    @Override
    public void isSupportGroup(long homeId, IThingLightResultCallback<Boolean> callback) {
        // The callback is invoked without a null check, so callers must pass one. The Boolean body
        // is forwarded without the null-to-false mapping used by the all-on/all-off methods.
        mLightingBusiness.isSupportGroup(homeId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void lightSceneBindSchedule(long groupId, String sceneId, IThingLightResultCallback<Boolean> callback) {
        // Keyed by group id and scene id with no home id. The service's Boolean is passed through
        // as it arrives.
        mLightingBusiness.lightingSceneBindSchedule(groupId, sceneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void lightSceneBrightPreview(long groupId, List<ThingLightSceneActionBean> actions, int temperature, int brightness, IThingLightResultCallback<ThingLightScenePreviewResultBean> callback) {
        // The preview body is built from temperature, brightness and the actions by
        // LightSceneTransformBean, and the request is keyed by group id. previewLightScene instead
        // builds its body from showFaceOptions and the preview type and keys it by home id.
        LightingScenePreviewBean previewBean = LightSceneTransformBean.createLightSceneActionBean(temperature, brightness, actions);

        mLightingBusiness.lightingSceneBrightPreview(groupId, previewBean, new Business.ResultListener<ThingLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightScenePreviewResultBean bean, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightScenePreviewResultBean bean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void lightSceneIcons(long homeId, IThingLightResultCallback<ThingLightSceneIconsBean> callback) {
        // The icons bean, or the response's error, is forwarded as it arrives.
        mLightingBusiness.lightingSceneIons(homeId, new Business.ResultListener<ThingLightSceneIconsBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneIconsBean iconsBean, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneIconsBean iconsBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(iconsBean);
                }
            }
        });
    }

    /**
     * Only forwards to the business object. The singleton reference is not cleared, so a later
     * getInstance returns this same manager with the same business instance.
     */
    public void onDestroy() {
        mLightingBusiness.onDestroy();
    }

    @Override
    public void previewLightScene(long homeId, List<ThingLightSceneActionBean> actions, String showFaceOptions, ThingLightScenePreviewType type, IThingLightResultCallback<ThingLightScenePreviewResultBean> callback) {
        LightingScenePreviewBean previewBean = LightSceneTransformBean.createLightSceneActionBean(showFaceOptions, type, actions);

        mLightingBusiness.lightingScenePreview(homeId, previewBean, new Business.ResultListener<ThingLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightScenePreviewResultBean MGKScenePreviewBean, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightScenePreviewResultBean MGKScenePreviewBean, String apiName) {
                if (callback != null) {
                    callback.onSuccess(MGKScenePreviewBean);
                }
            }
        });
    }

    @Override
    public void requestAreas(long homeId, ArrayList<ThingLightAreaBean> lightAreaBeans, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> callback) {
        // Null or empty input succeeds at once with a new empty list and makes no request. That
        // callback runs before requestAreas returns; the non-empty path answers from the response
        // handlers.
        if (lightAreaBeans == null || lightAreaBeans.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(new ArrayList<ThingLightAreaBean>());
            }
        } else {
            // The caller's list is filtered in place and returned through the callback, as
            // described at filterLight.
            getLightProductIds(homeId, lightAreaBeans, callback);
        }
    }

    @Override
    public void sortLightScene(long homeId, String shortGroupIds, List<String> sortSceneId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback) {
        // shortGroupIds and sortSceneId are forwarded unchanged. The delivered list is the one the
        // service returns, not a locally reordered copy of the input.
        mLightingBusiness.lightingSceneSort(homeId, shortGroupIds, sortSceneId, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void getAllLightSceneDetail(long homeId, List<Integer> versionList, IThingLightResultCallback<List<ThingLightSceneBean>> callback) {
        // versionList is forwarded unchanged, and the listener's ArrayList is handed to a
        // List-typed callback. Otherwise this matches the overload without versions.
        mLightingBusiness.getAllLightingSceneDetails(homeId, versionList, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    try {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void getAllLightSceneList(long homeId, List<Integer> versionList, IThingLightResultCallback<List<ThingLightSceneBean>> callback) {
        // Same request as getAllLightSceneList(homeId, callback), except that the caller's version
        // list is sent.
        mLightingBusiness.getLightingSceneListByParentId(homeId, null, versionList, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void getLightSceneList(long homeId, @Nullable String groupId, List<Integer> versionList, IThingLightResultCallback<List<ThingLightSceneBean>> callback) {
        // Group-and-version form. With both groupId and versionList null it issues the same
        // request as the home-wide listing.
        mLightingBusiness.getLightingSceneListByParentId(homeId, groupId, versionList, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> list, String apiName) {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void createLightScene(long homeId, String name, int type, String background, String showFaceOptions, List<ThingLightSceneActionBean> actions, IThingLightResultCallback<ThingLightSceneBean> callback) {
        // Same as the Custom-typed createLightScene, but with the caller's int type, which is not
        // validated here.
        ThingLightSceneBean transform = LightSceneTransformBean.createLightSceneBean(name, type, background, null, showFaceOptions, actions, null);
        mLightingBusiness.lightingSceneCreate(homeId, transform, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean bizData, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean light, String apiName) {
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    @Override
    public void createLightScene(long homeId, String name, int type, String background, String showFaceOptions, List<ThingLightSceneActionBean> actions, List<SceneCondition> conditions, int effectiveTime, String effectiveTimePeriod, String iftttData, IThingLightResultCallback<ThingLightSceneBean> callback) {
        // Uses the longer LightSceneTransformBean overload that also carries conditions,
        // effectiveTime, effectiveTimePeriod and iftttData. The fourth argument stays null as in
        // the shorter forms.
        ThingLightSceneBean transform = LightSceneTransformBean.createLightSceneBean(name, type, background, null, showFaceOptions, actions, conditions, effectiveTime, effectiveTimePeriod, iftttData);
        mLightingBusiness.lightingSceneCreate(homeId, transform, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean bizData, String apiName) {
                if (callback != null) {
                    callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean light, String apiName) {
                if (callback != null) {
                    callback.onSuccess(light);
                }
            }
        });
    }

    /**
     * Public counterpart of the private area helper. It only fetches the product-support bean for
     * the given ids, with no group check and no pruning. It adds a preferences cache that both
     * handlers share through LIGHT_SCENE_PRODUCTS.
     */
    @Override
    public void getLightProductIds(List<String> productIds, IThingLightResultCallback<ThingLightSupportProductBean> callback) {
        mLightingBusiness.filterLightProductIds(productIds, new Business.ResultListener<ThingLightSupportProductBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSupportProductBean bizData, String apiName) {
                // On a network failure the last saved product list is served through onSuccess, so
                // callers see stale data instead of an error whenever a cached copy exists. The
                // error code reaches the callback when no copy is saved or reading or parsing it
                // throws.
                try {
                    // Reads the JSON string saved by the success handler below. The key does not
                    // depend on productIds, so a fallback may describe a different id list than
                    // the one requested.
                    String brightProducts = PreferencesUtil.getString(LIGHT_SCENE_PRODUCTS);
                    if (!TextUtils.isEmpty(brightProducts)) {
                        ThingLightSupportProductBean productBean = JSON.parseObject(brightProducts, ThingLightSupportProductBean.class);
                        if (callback != null) callback.onSuccess(productBean);
                    } else if (callback != null) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSupportProductBean productBean, String apiName) {
                // A null body reaches the callback as a failure, and the cache write depends on a
                // non-null productBean, so a null body never overwrites the last good cached value.
                if (productBean == null) {
                    if (callback != null) {
                        callback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                    return;
                }
                if (callback != null) {
                    // The callback runs before the cache write, so a write exception, which is
                    // caught, never changes what the caller received. An exception thrown by the
                    // callback itself would skip the write.
                    callback.onSuccess(productBean);
                }
                try {
                    // Stores the bean as fastjson text, the same form the failure handler parses
                    // back with JSON.parseObject.
                    PreferencesUtil.set(LIGHT_SCENE_PRODUCTS, JSON.toJSONString(productBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
