/*
 * Declares the lighting scene operations, from creating, editing, deleting and sorting scenes to
 * previewing actions and checking what a home, room or product supports. Every method returns
 * void, so callers only receive results through the IThingLightResultCallback. Most calls are
 * scoped by a long uniqueId, and calls on one scene name it by a String ruleId, which
 * deleteLightScenes and sortLightScene take as a list. createLightScene takes a scene's fields one
 * by one and yields a ThingLightSceneBean, while editLightScene takes a whole ThingLightSceneBean.
 * getAllLightSceneDetail and getAllLightSceneList share the same parameters.
 * getLightSceneListIncludeScheduleBound is deprecated and accepts a null category.
 */
package com.calverex.light.android.scene.api;

import androidx.annotation.Nullable;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.SceneTypeCheckBean;
import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.light.android.scene.bean.ThingLightEntityBean;
import com.calverex.light.android.scene.bean.ThingLightOtherDeviceListBean;
import com.calverex.light.android.scene.bean.ThingLightRhythmNodeBean;
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSupportProductBean;
import com.calverex.light.android.scene.enums.ThingLightScenePreviewType;
import com.calverex.smart.scene.model.condition.SceneCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 灯光场景相关接口
 */
public interface IThingLightSceneManager {

    /**
     * 家庭/房间下全开全关场景创建
     */
    void createAllOnAllOffLightScenes(long homeId, long ownerId, IThingLightResultCallback<Boolean> callback);


    /**
     * 灯光场景创建
     */
    void createLightScene(long uniqueId, String name, int category, String pictureUrl, String desc, List<ThingLightSceneActionBean> actions,
                          List<SceneCondition> manualOrTimerCondition, int version, String displayColor, String displayPattern,
                          IThingLightResultCallback<ThingLightSceneBean> callback);


    /**
     * 灯光场景批量删除
     */
    void deleteLightScenes(long uniqueId, List<String> ruleIds,
                           IThingLightResultCallback<ThingLightSceneBatchDeleteResult> callback);

    /**
     * 灯光场景编辑
     */
    void editLightScene(long uniqueId, ThingLightSceneBean lightSceneBean, IThingLightResultCallback<ThingLightSceneBean> callback);

    /**
     * 灯光场景列表（含详情）
     */
    void getAllLightSceneDetail(long uniqueId, List<Integer> categories, IThingLightResultCallback<List<ThingLightSceneBean>> callback);


    /**
     * 灯光场景列表（不含详情）
     */
    void getAllLightSceneList(long uniqueId, List<Integer> categories, IThingLightResultCallback<List<ThingLightSceneBean>> callback);


    /**
     * 灯光其他设备列表
     */
    void getLightOtherDeviceList(long uniqueId, int pageNo, int pageSize, IThingLightResultCallback<ThingLightOtherDeviceListBean> callback);

    /**
     * 查询指定productId是否支持创建
     */
    void getLightProductIds(List<String> productId, IThingLightResultCallback<ThingLightSupportProductBean> callback);


    /**
     * 灯光场景详情
     */
    void getLightSceneDetail(long uniqueId, String ruleId, IThingLightResultCallback<ThingLightSceneBean> callback);

    /**
     * 场景列表（含定时器绑定）
     */
    @Deprecated
    void getLightSceneListIncludeScheduleBound(long uniqueId, @Nullable String category, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback);

    /**
     * 获取节律模式节点
     */
    void getLightSceneRhythmModeNodes(int timerType, Double lat, Double lon, Long timeZone, IThingLightResultCallback<List<ThingLightRhythmNodeBean>> callback);

    /**
     * 场景自动化关系查询
     */
    void getLightSceneSituationList(long uniqueId, String ruleId, IThingLightResultCallback<ArrayList<ThingLightSceneSituationBean>> callback);

    /**
     * Looks up entities for one scene dimension. bizId scopes the query, and dimensionCode with
     * dimensionName select the dimension. The callback receives a map from String keys to lists of
     * ThingLightEntityBean rather than a flat list.
     */
    void getSupportEntityListBySceneType(long bizId, String dimensionCode, String dimensionName, IThingLightResultCallback<Map<String, List<ThingLightEntityBean>>> callback);

    /**
     * 房间是否支持指定灯光场景类型
     */
    void isRoomSupportLightSceneType(long uniqueId, long ownerId, String sceneType, IThingLightResultCallback<ArrayList<SceneTypeCheckBean>> callback);


    /**
     * 是否支持组
     */
    void isSupportGroup(long ownerId, IThingLightResultCallback<Boolean> callback);

    /**
     * 场景绑定定时器
     */
    void lightSceneBindSchedule(long uniqueId, String ruleId, IThingLightResultCallback<Boolean> callback);

    /**
     * 获取灯光场景图标
     */
    void lightSceneIcons(long uniqueId, IThingLightResultCallback<ThingLightSceneIconsBean> callback);


    /**
     * Previews scene actions that are passed directly as a ThingLightSceneActionBean list rather
     * than by ruleId. timerType is a String here, whereas getLightSceneRhythmModeNodes takes it as
     * an int. previewType picks a ThingLightScenePreviewType, and the outcome arrives as a
     * ThingLightScenePreviewResultBean.
     */
    void previewLightScene(long uniqueId, List<ThingLightSceneActionBean> actions, String timerType,
                           ThingLightScenePreviewType previewType, IThingLightResultCallback<ThingLightScenePreviewResultBean> callback);

    /**
     * 请求虚拟灯组AreaUUID (虚拟->物理)
     */
    void requestAreas(long ownerId, ArrayList<ThingLightAreaBean> areas, IThingLightResultCallback<ArrayList<ThingLightAreaBean>> callback);

    /**
     * 灯光场景排序接口
     */
    void sortLightScene(long uniqueId, String category, List<String> ruleIds, IThingLightResultCallback<ArrayList<ThingLightSceneBean>> callback);
}
