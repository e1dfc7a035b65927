/*
 * Wraps the SDK's lighting value-added-service manager in one process-wide instance that fetches
 * service status, music and scene libraries, high-power data and colour key points. Each request
 * creates a new SDK manager, passes it an anonymous callback, and relays the result to a
 * caller-supplied listener, skipping the relay when that listener is null. Service info for the
 * LIGHTING_SCENE key is saved to preferences as JSON, and getCachedVasInfo reads that copy back.
 * The two requestXxxVasInfo methods use this copy when a request fails. markVasInitialized sets a
 * flag that requestSceneVas reads, and loadColorKeyPoints fills a map that getColorKeyPoint reads.
 */
package com.calverex.smart.light.scene.core.data;

import com.alibaba.fastjson.JSON;
import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.ThingLightBizSupportBean;
import com.calverex.light.android.scene.bean.ThingLightColorKeyPointBean;
import com.calverex.light.android.scene.bean.ThingLightHighPowerBean;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomBean;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomData;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomItem;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicData;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.light.scene.api.bean.LightSceneLibBean;
import com.calverex.smart.light.scene.api.bean.LightSceneMusicBean;
import com.calverex.smart.light.scene.api.bean.LightSceneVasUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vas增值服务related の情報query
 */
public class LightSceneVasManager {

    /**
     * music歌曲library
     */
    public interface VasMusicListener{
        void onMusicLibLoaded(List<LightSceneMusicBean> list);
        void onError(String code,String message);
    }

    /**
     * 自定义sceneModellibrary
     */
    public interface VasSceneLibListener {
        void onSceneLibLoaded(List<LightSceneLibBean> list);
        void onError(String code,String message);
    }

    /**
     * 增值业务support type
     */
    public interface BizSupportListener {
        void onBizSupportLoaded(List<ThingLightBizSupportBean> list);
        void onError(String code,String message);
    }

    public interface SceneVasRequestListener {

        /**
         * request結果
         * @param resultBean request結果bean
         */
        void onVasResult(LightSceneVasUIBean resultBean);

        /**
         * request失敗回调
         * @param code error code
         * @param message error message
         */
        void onError(String code, String message);
    }

    public interface HighPowerListener {
        void onHighPowerLoaded(List<ThingLightHighPowerBean> list);
        void onError(String code, String message);
    }

    /**
     * Holder idiom: the instance is built when SingleInstance is first loaded, which happens on
     * the first getInstance call, and JVM class initialization runs that construction once even if
     * several threads call at the same time.
     */
    private static class SingleInstance {
        private static final LightSceneVasManager instance = new LightSceneVasManager();

        static LightSceneVasManager get() {
            return instance;
        }
    }

    public static LightSceneVasManager getInstance() {
        return SingleInstance.get();
    }

    /**
     * Read only by requestSceneVas; once markVasInitialized has been called, experience mode is
     * reported as false whatever mode the server returns.
     */
    private boolean vasInitialized = false;

    public void markVasInitialized() {
        vasInitialized = true;
    }

    /**
     * Colour key points keyed by each bean's bizId. The map is filled only by loadColorKeyPoints,
     * and a later bean with the same bizId replaces the earlier one. Nothing in this class removes
     * entries.
     */
    private final Map<String, ThingLightColorKeyPointBean> colorKeyPointMap  = new HashMap<>();

    /**
     * Returns null until a successful loadColorKeyPoints batch has contained a bean whose bizId
     * equals effectId. The key is the bean's bizId, not the effectId argument that
     * loadColorKeyPoints sent.
     */
    public ThingLightColorKeyPointBean getColorKeyPoint(String effectId) {
        return colorKeyPointMap.get(effectId);
    }

    /**
     * productId, type and sourceProductId go to the SDK unchanged, and the returned list reaches
     * the listener as it is, without conversion.
     */
    public void loadHighPower(String productId, int type, String sourceProductId, HighPowerListener highPowerListener) {
        ThingLightSceneSdk.newLightVasManagerInstance().getHighPower(productId, type, sourceProductId, new IThingLightResultCallback<ArrayList<ThingLightHighPowerBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightHighPowerBean> highPowerBeans) {
                if(highPowerListener != null) {
                    highPowerListener.onHighPowerLoaded(highPowerBeans);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if(highPowerListener != null) {
                    highPowerListener.onError(code, message);
                }
            }
        });
    }
    /**
     * request情景增值业务
     */
    public void requestSceneVas(SceneVasRequestListener sceneListener) {
        // The response is written to preferences before the listener runs, so a later
        // getCachedVasInfo call already sees it.
        ThingLightSceneSdk.newLightVasManagerInstance().getAppVasInfo("LIGHTING_SCENE", new IThingLightResultCallback<ThingLightVasInfoBean>() {
            @Override
            public void onSuccess(ThingLightVasInfoBean vasInfoBean) {
                PreferencesUtil.set("light_scene_vas_info", JSON.toJSONString(vasInfoBean));
                // Experience is true only when the server mode is 0 and markVasInitialized has not
                // been called. For example, mode 0 before initialization gives true, mode 0 after
                // it gives false, and mode 1 always gives false. Expired is copied straight from
                // the value.
                LightSceneVasUIBean resultBean = new LightSceneVasUIBean();
                //体验mode
                resultBean.setExperience(vasInfoBean.getValue().getMode() == 0 && !vasInitialized);
                //服务whether outside有效期
                resultBean.setExpired(vasInfoBean.getValue().isExpired());
                if ( sceneListener != null ) {
                    sceneListener.onVasResult(resultBean);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if ( sceneListener != null ) {
                    sceneListener.onError( code ,message );
                }
            }
        });
    }

    /**
     * queryAI rule增值服务信息
     * @param resultCallback  result回调
     */
    public void requestAiVasInfo(IThingLightResultCallback<ThingLightVasInfoBean> resultCallback) {
        // On success the AI rule info is saved under its own preference key, light_scene_vas_AI.
        ThingLightSceneSdk.newLightVasManagerInstance().getAppVasInfo("APP_LIGHT_RULE_AI", new IThingLightResultCallback<ThingLightVasInfoBean>() {
            @Override
            public void onSuccess(ThingLightVasInfoBean vasInfoBean) {
                PreferencesUtil.set("light_scene_vas_AI", JSON.toJSONString(vasInfoBean));
                if ( resultCallback != null ) {
                    resultCallback.onSuccess(vasInfoBean);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if ( resultCallback != null ) {
                    //request失败时使用缓存
                    ThingLightVasInfoBean infoBean = getCachedVasInfo();
                    // A readable cached copy is delivered through onSuccess, so the caller cannot
                    // tell it from a fresh result. onFailure is reached only when there is nothing
                    // cached or the cached JSON fails to parse.
                    if ( infoBean != null ) {
                        resultCallback.onSuccess(infoBean);
                        return;
                    }
                    resultCallback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * querylighting资源增值资源
     * @param resultCallback result回调
     */
    public void requestLightingVasInfo(IThingLightResultCallback<ThingLightVasInfoBean> resultCallback) {
        // Uses the same key and cache entry as requestSceneVas. It differs in two ways: it hands
        // back the raw bean instead of a UI bean, and on failure it falls back to the cached copy.
        ThingLightSceneSdk.newLightVasManagerInstance().getAppVasInfo("LIGHTING_SCENE", new IThingLightResultCallback<ThingLightVasInfoBean>() {
            @Override
            public void onSuccess(ThingLightVasInfoBean vasInfoBean) {
                PreferencesUtil.set("light_scene_vas_info", JSON.toJSONString(vasInfoBean));
                if ( resultCallback != null ) {
                    resultCallback.onSuccess(vasInfoBean);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if ( resultCallback != null ) {
                    //request失败时使用缓存
                    ThingLightVasInfoBean infoBean = getCachedVasInfo();
                    if ( infoBean != null ) {
                        resultCallback.onSuccess(infoBean);
                        return;
                    }
                    resultCallback.onFailure(code, message);
                }
            }
        });
    }

    /**
     * Reads only the light_scene_vas_info key, which requestSceneVas and requestLightingVasInfo
     * write. It returns null when nothing usable is stored, and a parse exception is logged and
     * also yields null.
     */
    public ThingLightVasInfoBean getCachedVasInfo() {
        ThingLightVasInfoBean vasInfoBean = null;
        try {
            vasInfoBean = JSON.parseObject(PreferencesUtil.getString("light_scene_vas_info"), ThingLightVasInfoBean.class);
        } catch (Exception e) {
            L.e("LightSceneVasManager", e.getMessage());
        }
        return vasInfoBean;
    }

    /**
     * query音乐library
     * @param musicListener  result回调
     */
    public  void loadMusicLibList(String productId, int type, VasMusicListener musicListener) {
        // Passes an empty string as the SDK's third argument, then flattens each plate's nested
        // data groups into one item list per plate.
        ThingLightSceneSdk.newLightVasManagerInstance().getMusicLibList(productId, type, "", new IThingLightResultCallback<ArrayList<ThingLightSceneMusicBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightSceneMusicBean> musicBeans) {
                // Example: a plate with two data groups of 3 and 2 items becomes one
                // LightSceneMusicBean holding 5 items in group order. A null response gives the
                // listener an empty list, not null.
                List<LightSceneMusicBean> list = new ArrayList<>();
                if ( musicBeans != null ) {
                    for ( ThingLightSceneMusicBean bean: musicBeans ) {
                        LightSceneMusicBean simple = new LightSceneMusicBean();
                        simple.setPlateName(bean.getPlateName());
                        List<ThingLightSceneMusicItem> songList = new ArrayList<>();
                        for ( ThingLightSceneMusicData data: bean.getData() ) {
                            songList.addAll(data.getItems());
                        }
                        simple.setData(songList);
                        list.add(simple);
                    }
                }
                if(musicListener != null) {
                    musicListener.onMusicLibLoaded(list);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if(musicListener != null) {
                    musicListener.onError(code, message);
                }
            }
        });

    }

    /**
     * query自定义sceneModel
     * @param sceneLibListener  result回调
     */
    public void loadSceneLibList(String productId, int type, VasSceneLibListener sceneLibListener) {
        ThingLightSceneSdk.newLightVasManagerInstance().getSceneLibList(productId, type, "", new IThingLightResultCallback<ArrayList<ThingLightSceneCustomBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightSceneCustomBean> sceneCustomBeans) {
                // Same flattening as loadMusicLibList, applied to scene items: one
                // LightSceneLibBean per plate, and an empty list when the response is null.
                List<LightSceneLibBean> list = new ArrayList<>();
                if ( sceneCustomBeans != null ) {
                    for ( ThingLightSceneCustomBean bean: sceneCustomBeans ) {
                        LightSceneLibBean simple = new LightSceneLibBean();
                        simple.setPlateName(bean.getPlateName());
                        List<ThingLightSceneCustomItem> songList = new ArrayList<>();
                        for ( ThingLightSceneCustomData data: bean.getData() ) {
                            songList.addAll(data.getItems());
                        }
                        simple.setData(songList);
                        list.add(simple);
                    }
                }
                if(sceneLibListener != null) {
                    sceneLibListener.onSceneLibLoaded(list);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if(sceneLibListener != null) {
                    sceneLibListener.onError(code, message);
                }
            }
        });
    }

    /**
     * querylighting资源color板数据
     */
    public void loadColorKeyPoints(long gid, String effectId) {
        // No listener is taken, so callers see the result only through getColorKeyPoint once this
        // callback has run. A failure leaves the map as it was.
        ThingLightSceneSdk.newLightVasManagerInstance().getColorKeyPoints(gid, effectId, new IThingLightResultCallback<ArrayList<ThingLightColorKeyPointBean>>() {
            @Override
            public void onSuccess(ArrayList<ThingLightColorKeyPointBean> thingLightColorKeyPointBeans) {
                // Each bean is stored under its own bizId, so one call can add several entries,
                // and none of them need match the effectId passed in.
                for (ThingLightColorKeyPointBean bean: thingLightColorKeyPointBeans) {
                    colorKeyPointMap.put(bean.getBizId(), bean);
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }
        });
    }
}
