/*
 * Declares the preset operations of the lighting layer; every method returns void and hands its
 * outcome to an IThingLightResultCallback typed to the response bean. Sync, the sync-result query,
 * template listing and unbinding all take the same uniqueId and ownerId pair to name their scope.
 * Binding takes a single PresetRelationRequestBeanNew, while unbinding takes the instance entity
 * id and device template serial number as separate arguments.
 */
package com.calverex.light.android.scene.api;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.bean.LightDeviceTabListBean;
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBeanNew;
import com.calverex.light.android.scene.bean.PresetSyncRespBean;
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean;

import java.util.ArrayList;

/**
 * syncPresetData yields a PresetSyncRespBean, and fetchLightPresetDataSyncResult yields its
 * subclass PresetSyncResultRespBean, which carries the same task fields plus two flags.
 */
public interface IThingLightPresetManager {

    /**
     * 检查预置是否可以创建
     */
    void checkPresetCreatable(IThingLightResultCallback<Boolean> callback);

    /**
     * 查询预置数据同步结果
     */
    void fetchLightPresetDataSyncResult(Long uniqueId, Long ownerId, IThingLightResultCallback<PresetSyncResultRespBean> callback);

    /**
     * 获取设备 tab 列表
     */
    void getDeviceTabList(IThingLightResultCallback<ArrayList<LightDeviceTabListBean>> callback);

    /**
     * 查询预置设备模板列表
     */
    void getPresetDeviceTemplateList(Long uniqueId, Long ownerId, IThingLightResultCallback<ArrayList<PresetDeviceTemplateBean>> callback);


    /**
     * 预置数据-实例与虚拟灯组解绑
     */
    void removePresetInstanceRelation(Long uniqueId, Long ownerId, String instanceEntityId, String deviceTemplateSerialNo, IThingLightResultCallback<Boolean> callback);

    /**
     * 预置数据-实例与虚拟灯组关联
     */
    void savePresetInstanceRelationNew(PresetRelationRequestBeanNew presetRelationRequestBean, IThingLightResultCallback<Boolean> callback);

    /**
     * 同步预置数据
     */
    void syncPresetData(Long uniqueId, Long ownerId, IThingLightResultCallback<PresetSyncRespBean> callback);
}
