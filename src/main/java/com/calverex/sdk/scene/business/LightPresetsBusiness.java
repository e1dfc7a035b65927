/*
 * Builds and sends the light preset rule requests through the Business base class. Each method
 * creates an ApiParams with an API name and version, marks it as needing a session and adds any
 * post data. It then calls asyncRequest for a single bean or Boolean, or asyncArrayList for a
 * list, and the caller's listener receives the result. Space-scoped calls send spaceId as ownerId
 * and spaceDetailId as roomId.
 */
package com.calverex.sdk.scene.business;

import com.calverex.light.android.scene.bean.LightDeviceTabListBean;
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean;
import com.calverex.light.android.scene.bean.PresetGroupTemplateBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBean;
import com.calverex.light.android.scene.bean.PresetRelationRequestBeanNew;
import com.calverex.light.android.scene.bean.PresetSyncRespBean;
import com.calverex.light.android.scene.bean.PresetSyncResultRespBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * Keeps no fields, so each call is independent of earlier ones; asyncRequest and asyncArrayList
 * are inherited from Business.
 */
public class LightPresetsBusiness extends Business {
    /**
     * Four methods, lightDeviceTabList, lightPresetCreatableCheck, lightPresetDataSync and
     * lightPresetInstanceRelationSaveNew, pass equal string literals instead of these constants,
     * so renaming a constant alone does not change what those methods send.
     */
    private static final String LIGHT_DEVICE_TAB_LIST = "m.light.device.tab.list";
    private static final String LIGHT_PRESET_CREATABLE_CHECK = "m.light.rule.preset.creatable.check";
    private static final String LIGHT_PRESET_DATA_SYNC = "m.light.rule.preset.data.sync";
    private static final String LIGHT_PRESET_DATA_SYNC_RESULT_FETCH = "m.light.rule.preset.data.sync.result.fetch";
    private static final String LIGHT_PRESET_DEVICE_TEMPLATE_LIST = "m.light.rule.preset.device.template.list";
    private static final String LIGHT_PRESET_GROUP_TEMPLATE_LIST = "m.light.rule.preset.scene.group.template.list";
    private static final String LIGHT_PRESET_INSTANCE_RELATION_REMOVE = "m.light.rule.preset.instance.relation.remove";
    private static final String LIGHT_PRESET_INSTANCE_RELATION_SAVE = "m.light.rule.preset.device.group.instance.relation.save";
    private static final String LIGHT_PRESET_INSTANCE_RELATION_SAVE_NEW = "m.light.rule.preset.instance.relation.save";

    public void lightDeviceTabList(Business.ResultListener<ArrayList<LightDeviceTabListBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams("m.light.device.tab.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, LightDeviceTabListBean.class, resultListener);
    }

    public void lightPresetCreatableCheck(Business.ResultListener<Boolean> resultListener) {
        // This is the only request in this class sent with API version 2.0; every other request
        // uses 1.0.
        ThingApiParams apiParams = new ApiParams("m.light.rule.preset.creatable.check", "2.0");
        apiParams.setSessionRequire(true);
        // asyncRequest parses the response into one Boolean, whereas the list calls pass the
        // element class to asyncArrayList.
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void lightPresetDataSync(Long spaceId, Long spaceDetailId, Business.ResultListener<PresetSyncRespBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("m.light.rule.preset.data.sync", "1.0");
        apiParams.setSessionRequire(true);
        // The parameters are sent under the server key names, not the parameter names: spaceId
        // becomes ownerId and spaceDetailId becomes roomId.
        apiParams.putPostData("ownerId", spaceId);
        apiParams.putPostData("roomId", spaceDetailId);
        asyncRequest(apiParams, PresetSyncRespBean.class, resultListener);
    }

    /**
     * Sends exactly the same ownerId and roomId post data as lightPresetDataSync and differs only
     * in API name and response bean.
     */
    public void lightPresetDataSyncResultFetch(Long spaceId, Long spaceDetailId, Business.ResultListener<PresetSyncResultRespBean> resultListener) {
        ThingApiParams apiParams = new ApiParams(LIGHT_PRESET_DATA_SYNC_RESULT_FETCH, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ownerId", spaceId);
        apiParams.putPostData("roomId", spaceDetailId);
        asyncRequest(apiParams, PresetSyncResultRespBean.class, resultListener);
    }

    public void lightPresetDeviceTemplateList(Long spaceId, Long spaceDetailId, Business.ResultListener<ArrayList<PresetDeviceTemplateBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams(LIGHT_PRESET_DEVICE_TEMPLATE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ownerId", spaceId);
        apiParams.putPostData("roomId", spaceDetailId);
        asyncArrayList(apiParams, PresetDeviceTemplateBean.class, resultListener);
    }

    public void lightPresetGroupTemplateList(Long spaceId, Long spaceDetailId, Business.ResultListener<ArrayList<PresetGroupTemplateBean>> resultListener) {
        ThingApiParams apiParams = new ApiParams(LIGHT_PRESET_GROUP_TEMPLATE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        // The only method that also sets the request gid, so spaceId goes out both as gid and as
        // ownerId.
        apiParams.setGid(spaceId);
        apiParams.putPostData("ownerId", spaceId);
        apiParams.putPostData("roomId", spaceDetailId);
        asyncArrayList(apiParams, PresetGroupTemplateBean.class, resultListener);
    }

    public void lightPresetInstanceRelationRemove(Long spaceId, Long spaceDetailId, String presetSn, String lightId, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(LIGHT_PRESET_INSTANCE_RELATION_REMOVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ownerId", spaceId);
        apiParams.putPostData("roomId", spaceDetailId);
        // A null presetSn or lightId leaves its key out entirely; for example, passing only
        // lightId sends ownerId, roomId and instanceEntityId with no deviceTemplateSerialNo.
        if (presetSn != null) {
            apiParams.putPostData("deviceTemplateSerialNo", presetSn);
        }
        if (lightId != null) {
            apiParams.putPostData("instanceEntityId", lightId);
        }
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * request must not be null, because its getters are called directly. All five values are
     * copied without null checks under keys that differ from the getter names; for example,
     * getHomeId goes to ownerId.
     */
    public void lightPresetInstanceRelationSave(PresetRelationRequestBean request, Business.ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(LIGHT_PRESET_INSTANCE_RELATION_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ownerId", request.getHomeId());
        apiParams.putPostData("roomId", request.getRoomId());
        apiParams.putPostData("groupId", request.getGroupId());
        apiParams.putPostData("ruleGroupSerialNo", request.getRuleGroupSerialNo());
        apiParams.putPostData("deviceGroupTemplateName", request.getDeviceGroupTemplateName());
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void lightPresetInstanceRelationSaveNew(PresetRelationRequestBeanNew request, Business.ResultListener<Boolean> resultListener) {
        // Sends the deviceTemplateSerialNo and instanceEntityId pair, the same keys that
        // lightPresetInstanceRelationRemove sends only when they are non-null.
        ThingApiParams apiParams = new ApiParams("m.light.rule.preset.instance.relation.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("ownerId", request.getHomeId());
        apiParams.putPostData("roomId", request.getRoomId());
        apiParams.putPostData("deviceTemplateSerialNo", request.getDeviceTemplateSerialNo());
        apiParams.putPostData("instanceEntityId", request.getInstanceEntityId());
        asyncRequest(apiParams, Boolean.class, resultListener);
    }
}
