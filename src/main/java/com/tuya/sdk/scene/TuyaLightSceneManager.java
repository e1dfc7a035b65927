/*
 * Sends lighting-scene requests through one LightingSceneBusiness object: create, edit, list,
 * detail, functions, situations, schedule binding, previews, icons and sorting. Each request
 * passes the server result, or the error code and message, on to the caller's callback. The two
 * scene-list calls also register every returned scene with LightTuyaHomeSceneDataManager and save
 * the list as JSON in preferences under LIGHT_SCENE_DATA. When a later list request fails, they
 * replay that saved list as a success. requestAreas trims the devices and groups of each area,
 * either locally or after two chained server checks (supported product ids, then group support),
 * and finishes in filterLight.
 */
package com.tuya.sdk.scene;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightSceneManager;
import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.tuya.sdk.scene.bean.LightSupportProductBean;
import com.tuya.sdk.scene.business.LightingSceneBusiness;
import com.tuya.sdk.scene.presenter.LightTuyaHomeSceneDataManager;
import com.tuya.sdk.scene.utils.LightSceneTransformBean;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SceneActionType;

/**
 * Singleton facade over LightingSceneBusiness; every public call forwards to it and relays the
 * server result to an IThingLightResultCallback, and most calls skip the callback when it is null.
 */
public class TuyaLightSceneManager implements IThingLightSceneManager {
    private boolean isDefaultChecked = false;
    /**
     * Shared instance that getInstance creates on its first call and returns afterwards. It is
     * public and non-final, so any code can also read or replace it directly.
     */
    public static TuyaLightSceneManager mTuyaLightHomeSceneManager;
    /**
     * Created once in the constructor and used by every request method; onDestroy releases it but
     * leaves the field set.
     */
    private LightingSceneBusiness mLightingBusiness;

    /**
     * Preferences key that holds the most recent successful scene list as a JSON array. Both list
     * methods write it, and both read it back when their request fails.
     */
    public static final String LIGHT_SCENE_DATA = "light_scene_data";

    /**
     * Private, so callers obtain the object through getInstance; each instance owns its own
     * LightingSceneBusiness.
     */
    private TuyaLightSceneManager() {
        mLightingBusiness = new LightingSceneBusiness();
    }

    /**
     * Edits the caller's list in place and hands that same list to onSuccess. In each area it
     * drops devices that isSupportLight rejects for the given product bean, which is null on the
     * appType 10 path. When group is false it also empties each area's group list. Areas
     * themselves are never removed, even when they end up with no devices. resultCallback is
     * called without a null check, so it must be non-null here. Example: an area with devices A
     * (supported) and B (not), plus groups, and group=false, ends with devices [A] and an empty
     * group list.
     */
    private void filterLight(ArrayList<ThingLightAreaBean> lightAreaBeanArrayList, LightSupportProductBean lightSupportProductBean, boolean group, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> resultCallback) {
        Iterator<ThingLightAreaBean> it = lightAreaBeanArrayList.iterator();
        while (it.hasNext()) {
            ThingLightAreaBean item = it.next();
            List<DeviceBean> lightDeviceBeans = item.getDeviceList();
            if (lightDeviceBeans != null && !lightDeviceBeans.isEmpty()) {
                // Uses an explicit iterator because removing through iterator.remove is the only
                // way to delete while looping without a ConcurrentModificationException.
                Iterator<DeviceBean> iterator = lightDeviceBeans.iterator();
                while (iterator.hasNext()) {
                    DeviceBean deviceBean = iterator.next();
                    //如果灯不支持，剔除掉
                    if (!LightSceneTransformBean.isSupportLight(deviceBean, lightSupportProductBean)) {
                        iterator.remove();
                    }
                }
            }
            // Clears the existing group list object rather than replacing it, so any other holder
            // of that list also sees it empty.
            if (!group && item.getGroupList() != null) {
                item.getGroupList().clear();
            }
        }
        resultCallback.onSuccess(lightAreaBeanArrayList);
    }


    /**
     * The method is synchronized on the class, so concurrent first calls cannot build two
     * instances. The inner block and second null check run under that same lock.
     */
    public static synchronized TuyaLightSceneManager getInstance() {
        if (mTuyaLightHomeSceneManager == null) {
            synchronized (TuyaLightSceneManager.class) {
                if (mTuyaLightHomeSceneManager == null) {
                    mTuyaLightHomeSceneManager = new TuyaLightSceneManager();
                }
            }
        }
        return mTuyaLightHomeSceneManager;
    }

    /**
     * Collects each distinct product id in first-seen order; for example, area 1 with products p1,
     * p2 and area 2 with p1 gives [p1, p2]. ArrayList.contains also matches null, so a null id is
     * added at most once. It then chains two requests, and filterLight runs only when both
     * succeed. A failure in either one reports the response's errorCode and errorMsg fields.
     */
    private void getLightProductIds(ArrayList<ThingLightAreaBean> lightAreaBeanArrayList, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> resultCallback) {
        List<String> productids = new ArrayList();
        for (ThingLightAreaBean lightAreaBean : lightAreaBeanArrayList) {
            List<DeviceBean> lightDeviceBeans = lightAreaBean.getDeviceList();
            if (lightDeviceBeans != null && !lightDeviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : lightDeviceBeans) {
                    if (!productids.contains(deviceBean.getProductId())) {
                        productids.add(deviceBean.getProductId());
                    }
                }
            }
        }
        // First request: asks which of these product ids are supported. The returned bean is later
        // passed to isSupportLight for every device.
        mLightingBusiness.filterLightProductIds(productids, new Business.ResultListener<LightSupportProductBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LightSupportProductBean lightSupportProductBean, String s) {
                resultCallback.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, LightSupportProductBean lightSupportProductBean, String s) {
                // Nested inside the first success, so the group check starts only after the
                // product check has returned.
                mLightingBusiness.isSupportGroup(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        resultCallback.onFailure(businessResponse.errorCode, businessResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        // Boolean.TRUE.equals treats a null result as false, so a missing answer
                        // clears every area's group list.
                        filterLight(lightAreaBeanArrayList, lightSupportProductBean, Boolean.TRUE.equals(aBoolean), resultCallback);
                    }
                });
            }
        });
    }

    @Override
    public void createLightScene(long homeId, String name, String background, String color, List<ThingLightSceneActionBean> lightSceneActionBeans, IThingLightResultCallback<ThingLightSceneBean> resultCallback) {
        // Builds the scene bean from the name, background, color and actions, passing null as the
        // third argument.
        ThingLightSceneBean tuyaLightSceneBean = LightSceneTransformBean.createLightSceneBean(name, background, null, color, lightSceneActionBeans);
        mLightingBusiness.lightingSceneCreate(homeId, tuyaLightSceneBean, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneBean);
                }
            }
        });
    }

    @Override
    public void editLightScene(long homeId, ThingLightSceneBean tuyaLightSceneBean, IThingLightResultCallback<ThingLightSceneBean> resultCallback) {
        // Sends the caller's bean unchanged through the same lightingSceneCreate request that
        // createLightScene uses, so only the bean's contents differ between the two calls.
        mLightingBusiness.lightingSceneCreate(homeId, tuyaLightSceneBean, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneBean);
                }
            }
        });
    }

    @Override
    public void getAllLightSceneList(long homeId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> resultCallback) {
        // Passes null as the parent id, where getLightSceneList passes a scene id; apart from that
        // argument the two methods handle results in the same way.
        mLightingBusiness.getLightingSceneListByParentId(homeId, null, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String error) {
                if (resultCallback != null) {
                    // On failure, the saved JSON is parsed and each cached scene is registered
                    // again. The list is then given to onSuccess, so the caller receives possibly
                    // stale data as a success with no sign that the request failed. If nothing is
                    // saved, or parsing throws, the server error is reported instead.
                    String ret = PreferencesUtil.getString(LIGHT_SCENE_DATA);
                    if (!TextUtils.isEmpty(ret)) {
                        try {
                            List<ThingLightSceneBean> list = JSON.parseArray(ret, ThingLightSceneBean.class);
                            if (list != null) {
                                for (ThingLightSceneBean item : list) {
                                    LightTuyaHomeSceneDataManager.getInstance().putSceneData(item);
                                }
                            }
                            // If parseArray returns null, addAll throws a NullPointerException.
                            // The catch below turns that into the server's failure code and
                            // message.
                            ArrayList<ThingLightSceneBean> data = new ArrayList<>();
                            data.addAll(list);
                            resultCallback.onSuccess(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    } else {
                        resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String s) {
                if (resultCallback != null) {
                    // The caller is notified before the cache is updated. A null list still
                    // reaches onSuccess but is neither registered nor saved. Nothing is cached at
                    // all when resultCallback is null, because all of this sits inside the null
                    // check.
                    resultCallback.onSuccess(tuyaLightSceneBeans);
                    if (tuyaLightSceneBeans != null) {
                        try {
                            for (ThingLightSceneBean item : tuyaLightSceneBeans) {
                                LightTuyaHomeSceneDataManager.getInstance().putSceneData(item);
                            }
                            // Overwrites the whole saved list with this response. Exceptions from
                            // registering or serialising are only printed, because onSuccess has
                            // already been called.
                            PreferencesUtil.set(LIGHT_SCENE_DATA, JSON.toJSONString(tuyaLightSceneBeans));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getLightSceneDetail(long homeId, String sceneId, IThingLightResultCallback<ThingLightSceneBean> resultCallback) {
        mLightingBusiness.getLightingSceneDetail(homeId, sceneId, new Business.ResultListener<ThingLightSceneBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String error) {
                // If the caller's onFailure throws, the catch calls it a second time with the same
                // code and message; a throw from that second call propagates.
                if (resultCallback != null) {
                    try {
                        resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    } catch (Exception e) {
                        resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneBean tuyaLightSceneBean, String s) {
                // Flags the returned scene as cached before the caller sees it; a null bean is
                // passed through unchanged.
                if (tuyaLightSceneBean != null) {
                    tuyaLightSceneBean.setCached(true);
                }
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneBean);
                }
            }
        });
    }

    @Override
    public void getLightSceneFunctionList(long homeId, String sceneId, IThingLightResultCallback<ArrayList<ThingLightSceneFunctionBean>> resultCallback) {
        // Requests functions by scene id, with 0 in the group id position.
        mLightingBusiness.getSceneFunctionList(homeId, sceneId, 0, new Business.ResultListener<ArrayList<ThingLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneFunctionBeans);
                }
            }
        });
    }

    @Override
    public void getLightSceneFunctionListByGroup(long homeId, long groupId, IThingLightResultCallback<ArrayList<ThingLightSceneFunctionBean>> resultCallback) {
        // Same request as getLightSceneFunctionList, but with an empty scene id and the given
        // group id in place of a scene id and 0.
        mLightingBusiness.getSceneFunctionList(homeId, "", groupId, new Business.ResultListener<ArrayList<ThingLightSceneFunctionBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneFunctionBean> tuyaLightSceneFunctionBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneFunctionBeans);
                }
            }
        });
    }

    /**
     * Uses the same preferences key as getAllLightSceneList. A success here overwrites the list
     * saved there and the reverse, and a failed call in either method replays whichever list was
     * saved last.
     */
    public void getLightSceneList(long homeId, String sceneId, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> resultCallback) {
        mLightingBusiness.getLightingSceneListByParentId(homeId, sceneId, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String error) {
                if (resultCallback != null) {
                    String ret = PreferencesUtil.getString(LIGHT_SCENE_DATA);
                    if (!TextUtils.isEmpty(ret)) {
                        try {
                            List<ThingLightSceneBean> list = JSON.parseArray(ret, ThingLightSceneBean.class);
                            if (list != null) {
                                for (ThingLightSceneBean item : list) {
                                    LightTuyaHomeSceneDataManager.getInstance().putSceneData(item);
                                }
                            }
                            ArrayList<ThingLightSceneBean> data = new ArrayList<>();
                            data.addAll(list);
                            resultCallback.onSuccess(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                        }
                    } else {
                        resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneBeans);
                    if (tuyaLightSceneBeans != null) {
                        try {
                            for (ThingLightSceneBean item : tuyaLightSceneBeans) {
                                LightTuyaHomeSceneDataManager.getInstance().putSceneData(item);
                            }
                            PreferencesUtil.set(LIGHT_SCENE_DATA, JSON.toJSONString(tuyaLightSceneBeans));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getLightSceneSituationList(long homeId, String sceneId, IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>> resultCallback) {
        // Fetches the situations for one scene id and relays the list as received.
        mLightingBusiness.getSituationList(homeId, sceneId, new Business.ResultListener<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> tuyaLightSceneSituationBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> tuyaLightSceneSituationBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneSituationBeans);
                }
            }
        });
    }

    /**
     * Group-based counterpart of getLightSceneSituationList, keyed by resourceId instead of a
     * scene id; it is not an interface override.
     */
    public void getLightSceneSituationListByGroup(long homeId, long resourceId, IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>> resultCallback) {
        mLightingBusiness.getSituationListByGroup(homeId, resourceId, new Business.ResultListener<ArrayList<ThingLightSceneSituationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> tuyaLightSceneSituationBeans, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneSituationBean> tuyaLightSceneSituationBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneSituationBeans);
                }
            }
        });
    }

    @Override
    public void lightSceneBindSchedule(long homeId, String sceneId, IThingLightResultCallback<Boolean> resultCallback) {
        // The server's Boolean is passed through as is, so the caller may receive null on success.
        mLightingBusiness.lightingSceneBindSchedule(homeId, sceneId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String error) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(aBoolean);
                }
            }
        });
    }

    @Override
    public void lightSceneBrightPreview(long homeId, List<ThingLightSceneActionBean> lightSceneActionBeanList, int brightness, int temperature, IThingLightResultCallback<ThingLightScenePreviewResultBean> resultCallback) {
        // Packs the brightness, temperature and actions into one LightingScenePreviewBean before
        // sending the brightness preview.
        LightingScenePreviewBean lightingBean = LightSceneTransformBean.createLightSceneActionBean(brightness, temperature, lightSceneActionBeanList);
        mLightingBusiness.lightingSceneBrightPreview(homeId, lightingBean, new Business.ResultListener<ThingLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightScenePreviewResultBean);
                }
            }
        });
    }

    @Override
    public void lightSceneIcons(long homeId, IThingLightResultCallback<ThingLightSceneIconsBean> resultCallback) {
        // Fetches the icon set for the home and relays the bean unchanged.
        mLightingBusiness.lightingSceneIons(homeId, new Business.ResultListener<ThingLightSceneIconsBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightSceneIconsBean tuyaLightSceneIconsBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightSceneIconsBean tuyaLightSceneIconsBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneIconsBean);
                }
            }
        });
    }

    /**
     * Releases the business object's resources. The field is not cleared and getInstance keeps
     * returning this instance, so later calls still go through the same business object.
     */
    public void onDestroy() {
        if (mLightingBusiness != null) {
            mLightingBusiness.onDestroy();
        }
    }

    @Override
    public void previewLightScene(long homeId, List<ThingLightSceneActionBean> lightSceneActionBeans, String sceneId, SceneActionType sceneActionType, IThingLightResultCallback<ThingLightScenePreviewResultBean> resultCallback) {
        // Builds the preview bean from the scene id, action type and actions, then sends it
        // through the scene preview request rather than the brightness preview request.
        LightingScenePreviewBean lightingBean = LightSceneTransformBean.createLightSceneActionBean(sceneId, sceneActionType, lightSceneActionBeans);
        mLightingBusiness.lightingScenePreview(homeId, lightingBean, new Business.ResultListener<ThingLightScenePreviewResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightScenePreviewResultBean tuyaLightScenePreviewResultBean, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightScenePreviewResultBean);
                }
            }
        });
    }

    @Override
    public void requestAreas(ArrayList<ThingLightAreaBean> lightAreaBeanList, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> resultCallback) {
        // A null or empty input is answered at once with an empty list, and no server lookup is made.
        if (lightAreaBeanList == null || lightAreaBeanList.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onSuccess(new ArrayList<ThingLightAreaBean>());
            }
            return;
        }
        // When appType equals 10, no server lookup is made: filterLight runs at once with a null
        // product bean and keeps groups. Any other value goes through the product and group checks
        // in getLightProductIds. On both paths the callback is called without a null check.
        if (TuyaLightSceneSdk.appType == 10) {
            filterLight(lightAreaBeanList, null, true, resultCallback);
        } else {
            getLightProductIds(lightAreaBeanList, resultCallback);
        }
    }

    @Override
    public void sortLightScene(long homeId, String resourceId, List<String> sceneIds, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> resultCallback) {
        // Sends the scene ids in the order the caller gives them, together with resourceId, and
        // relays the list the server returns.
        mLightingBusiness.lightingSceneSort(homeId, resourceId, sceneIds, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneBean> tuyaLightSceneBeans, String s) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(tuyaLightSceneBeans);
                }
            }
        });
    }
}
