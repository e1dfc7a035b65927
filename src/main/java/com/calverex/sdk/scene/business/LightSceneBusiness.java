/*
 * Builds one request per light scene or light schedule endpoint, fills its post body from the
 * method's arguments and hands it to a Business async helper chosen by the shape of the answer.
 * asyncRequest with a class gives one bean or a Boolean, asyncRequest without a class gives a raw
 * JSONObject, asyncArrayList gives lists, asyncHashMap gives the default scene codes, and
 * asyncRequestBoolean serves enabling and deleting schedules. Lists of ids, the version list and a
 * schedule are posted as JSON strings, while a scene bean or preview bean is spread into the body
 * as its own fields. Each method returns at once, and the answer or failure reaches the caller
 * only through the listener.
 */
package com.calverex.sdk.scene.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.light.android.scene.bean.LightSceneAbnormalInfo;
import com.calverex.light.android.scene.bean.SceneTypeCheckBean;
import com.calverex.light.android.scene.bean.ThingLightOtherDeviceListBean;
import com.calverex.light.android.scene.bean.ThingLightRhythmNodeBean;
import com.calverex.light.android.scene.bean.ThingLightSceneBatchDeleteResult;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.light.android.scene.bean.ThingLightSceneFunctionBean;
import com.calverex.light.android.scene.bean.ThingLightSceneIconsBean;
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean;
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.light.android.scene.bean.ThingLightSupportProductBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.calverex.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.calverex.smart.home.sdk.bean.scene.schedule.ScheduleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Request builders for the light scene endpoints. Every call requires a session and is sent
 * asynchronously; a call for a home carries the home id as its gid. The API names are in the form
 * of the light preset endpoints (LightPresetsBusiness).
 */
public class LightSceneBusiness extends Business {
    /**
     * Endpoint names, each sent at version "1.0" by the params helpers below.
     * LIGHT_SCENE_SITUATION_LIST serves both the by-scene and the by-group situation queries, and
     * LIGHT_SCENE_RHYTHM_MODE serves both rhythm overloads, so changing one of these names moves
     * two methods.
     */
    private static final String LIGHT_SCENE_EXECUTE = "m.light.scene.execute";
    private static final String LIGHT_SCENE_BRIGHT_UPDATE = "m.light.scene.bright.update";
    private static final String LIGHT_SCENE_DELETE = "m.light.scene.delete";
    private static final String LIGHT_SCENE_BULK_DELETE = "m.light.scene.bulk.delete";
    private static final String LIGHT_SUPPORT_PRODUCT_LIST = "m.light.scene.support.product.list";
    private static final String LIGHT_SCENE_GROUP_SUPPORT = "m.light.scene.group.support.get";
    private static final String LIGHT_SCENE_ON_OFF_CREATED = "m.light.scene.onoff.created.get";
    private static final String LIGHT_SCENE_ON_OFF_CREATE = "m.light.scene.onoff.create";
    private static final String LIGHT_SCENE_SAVE = "m.light.scene.save";
    private static final String LIGHT_SCENE_DETAIL_LIST = "m.light.scene.detail.list";
    private static final String LIGHT_SCENE_LIST = "m.light.scene.list";
    private static final String LIGHT_SCENE_ABNORMAL_INFO = "m.light.scene.abnormal.info";
    private static final String LIGHT_OTHER_DEVICE_LIST = "m.light.scene.other.device.list";
    private static final String LIGHT_SCENE_DETAIL = "m.light.scene.detail";
    private static final String LIGHT_SCENE_FUNCTION_LIST = "m.light.scene.function.list";
    private static final String LIGHT_SCENE_RHYTHM_MODE = "m.light.scene.rhythm.mode.list";
    private static final String LIGHT_SCENE_SITUATION_LIST = "m.light.scene.situation.list";
    private static final String LIGHT_SCENE_ENTITY_LIST = "m.light.scene.support.entity.list";
    private static final String LIGHT_SCENE_TYPE_CHECK = "m.light.scene.type.check";
    private static final String LIGHT_SCENE_SCHEDULE_BIND = "m.light.scene.schedule.bind";
    private static final String LIGHT_SCENE_BRIGHT_PREVIEW = "m.light.scene.bright.preview";
    private static final String LIGHT_SCENE_ICONS = "m.light.scene.icon.list";
    private static final String LIGHT_SCENE_PREVIEW = "m.light.scene.preview";
    private static final String LIGHT_SCENE_SORT = "m.light.scene.sort";
    private static final String LIGHT_SCENE_CONDITION_DEVICES = "m.light.scene.condition.device.list";
    private static final String LIGHT_SCENE_ACTION_DEVICES = "m.light.scene.action.device.list";
    private static final String LIGHT_SCENE_DEFAULT_CODE = "m.light.scene.default.code.get";
    private static final String LIGHT_SCHEDULE_LIST = "m.light.schedule.list";
    private static final String LIGHT_SCHEDULE_SAVE = "m.light.schedule.save";
    private static final String LIGHT_SCHEDULE_ENABLE = "m.light.schedule.enable";
    private static final String LIGHT_SCHEDULE_DELETE = "m.light.schedule.delete";

    /**
     * Used by every call that names a home. The homeId lands in the gid field rather than in the
     * post body, so no method here puts it under a body key.
     */
    private static ThingApiParams params(String apiName, long homeId) {
        ThingApiParams apiParams = new ApiParams(apiName, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        return apiParams;
    }

    /**
     * The variant with no gid, for calls keyed by something other than a home: the product filter,
     * both rhythm lookups, the schedule bind and the bright preview.
     */
    private static ThingApiParams params(String apiName) {
        ThingApiParams apiParams = new ApiParams(apiName, "1.0");
        apiParams.setSessionRequire(true);
        return apiParams;
    }

    /** Runs the scene; dps, when not empty, are the data points to run it with (dimming). */
    public void sceneExecute(long homeId, String sceneCode, String dps, Business.ResultListener<Boolean> listener) {
        // The scene code goes under the key "id", the same key that delete, detail and bright
        // update use for it. dps is posted as the string the caller passes, unparsed.
        ThingApiParams apiParams = params(LIGHT_SCENE_EXECUTE, homeId);
        apiParams.putPostData("id", sceneCode);
        apiParams.putPostData("dps", dps);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * The preset instance and template ids are posted as ints beside the scene code; nothing here
     * checks that they belong together.
     */
    public void lightingSceneBrightUpdate(long homeId, String sceneCode, int presetInstanceId, int presetTemplateId, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_BRIGHT_UPDATE, homeId);
        apiParams.putPostData("id", sceneCode);
        apiParams.putPostData("presetInstanceId", presetInstanceId);
        apiParams.putPostData("presetTemplateId", presetTemplateId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void deleteLightingScene(long homeId, String sceneCode, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_DELETE, homeId);
        apiParams.putPostData("id", sceneCode);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void batchDeleteLightScene(long homeId, List<String> sceneIds, Business.ResultListener<ThingLightSceneBatchDeleteResult> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_BULK_DELETE, homeId);
        // The ids travel as one JSON array string, not as a list: ["a","b"] is posted as the text
        // ["a","b"]. The answer is parsed into a ThingLightSceneBatchDeleteResult rather than a
        // Boolean.
        apiParams.putPostData("ids", JSON.toJSONString(sceneIds));
        asyncRequest(apiParams, ThingLightSceneBatchDeleteResult.class, listener);
    }

    /** Which of the given products are lights that light scenes support. */
    public void filterLightProductIds(List<String> productIds, Business.ResultListener<ThingLightSupportProductBean> listener) {
        ThingApiParams apiParams = params(LIGHT_SUPPORT_PRODUCT_LIST);
        // Same JSON-string form as the batch delete ids. This call has no gid, so the product
        // check does not depend on a home.
        apiParams.putPostData("productIds", JSON.toJSONString(productIds));
        asyncRequest(apiParams, ThingLightSupportProductBean.class, listener);
    }

    public void isSupportGroup(long homeId, Business.ResultListener<Boolean> listener) {
        // The body carries nothing beyond what params sets; the home id in the gid is the whole
        // question.
        asyncRequest(params(LIGHT_SCENE_GROUP_SUPPORT, homeId), Boolean.class, listener);
    }

    /**
     * Posts groupId exactly as createOnOffLightScene does; only the endpoint differs, one asking
     * whether the on/off scene exists and the other creating it.
     */
    public void checkOnOffLightSceneCreated(long homeId, long groupId, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_ON_OFF_CREATED, homeId);
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void createOnOffLightScene(long homeId, long groupId, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_ON_OFF_CREATE, homeId);
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /** Creates the scene, or saves it when the bean holds the id of an existing one. */
    public void lightingSceneCreate(long homeId, ThingLightSceneBean sceneBean, Business.ResultListener<ThingLightSceneBean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_SAVE, homeId);
        // setPostData makes the bean's own JSON properties the whole body, so the bean's field
        // names are the post keys; no other key is put afterwards.
        apiParams.setPostData((JSONObject) JSON.toJSON(sceneBean));
        asyncRequest(apiParams, ThingLightSceneBean.class, listener);
    }

    public void getAllLightingSceneDetails(long homeId, List<Integer> versionList, Business.ResultListener<ArrayList<ThingLightSceneBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_DETAIL_LIST, homeId);
        // A null list leaves the key out of the body entirely; a non-null list, empty included, is
        // posted as its JSON string, e.g. [] as the text [].
        if (versionList != null) {
            apiParams.putPostData("versionList", JSON.toJSONString(versionList));
        }
        // asyncArrayList parses the answer as a list of ThingLightSceneBean, the same element type
        // as getLightingSceneListByParentId and lightingSceneSort return.
        asyncArrayList(apiParams, ThingLightSceneBean.class, listener);
    }

    /** The scenes of the home, or of one of its groups (rooms) when a group id is given. */
    public void getLightingSceneListByParentId(long homeId, String groupId, List<Integer> versionList, Business.ResultListener<ArrayList<ThingLightSceneBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_LIST, homeId);
        // The group id is a String here and is sent under the key parentRegionId. It is only put
        // when non-null, so a null asks for the home as a whole.
        if (groupId != null) {
            apiParams.putPostData("parentRegionId", groupId);
        }
        if (versionList != null) {
            apiParams.putPostData("versionList", JSON.toJSONString(versionList));
        }
        asyncArrayList(apiParams, ThingLightSceneBean.class, listener);
    }

    public void getDistributedLightSceneAbnormalInfo(long homeId, String sceneId, Business.ResultListener<ArrayList<LightSceneAbnormalInfo>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_ABNORMAL_INFO, homeId);
        apiParams.putPostData("sceneId", sceneId);
        asyncArrayList(apiParams, LightSceneAbnormalInfo.class, listener);
    }

    /**
     * Paging values are passed straight through; no range or sign check is made here, so any bound
     * comes from the server.
     */
    public void getLightOtherDeviceList(long homeId, int pageNo, int pageSize, Business.ResultListener<ThingLightOtherDeviceListBean> listener) {
        ThingApiParams apiParams = params(LIGHT_OTHER_DEVICE_LIST, homeId);
        apiParams.putPostData("pageNo", pageNo);
        apiParams.putPostData("pageSize", pageSize);
        asyncRequest(apiParams, ThingLightOtherDeviceListBean.class, listener);
    }

    public void getLightingSceneDetail(long homeId, String sceneId, Business.ResultListener<ThingLightSceneBean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_DETAIL, homeId);
        apiParams.putPostData("id", sceneId);
        asyncRequest(apiParams, ThingLightSceneBean.class, listener);
    }

    /** The functions of a scene, or of a group's scenes when the scene id is empty. */
    public void getSceneFunctionList(long homeId, String sceneId, long groupId, Business.ResultListener<ArrayList<ThingLightSceneFunctionBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_FUNCTION_LIST, homeId);
        // Both keys are always put: sceneId even when empty, and groupId even when zero.
        apiParams.putPostData("sceneId", sceneId);
        apiParams.putPostData("groupId", groupId);
        asyncArrayList(apiParams, ThingLightSceneFunctionBean.class, listener);
    }

    public void getLightSceneRhythmDefaultMode(Business.ResultListener<ArrayList<ThingLightRhythmNodeBean>> listener) {
        // No body beyond the session flag and no gid, so this overload asks for the default nodes
        // without a style.
        asyncArrayList(params(LIGHT_SCENE_RHYTHM_MODE), ThingLightRhythmNodeBean.class, listener);
    }

    /** The rhythm nodes of a style, for the given brightness, temperature and colour when set. */
    public void getLightSceneRhythmDefaultMode(int style, Double lumi, Double temperature, Long colour, Business.ResultListener<ArrayList<ThingLightRhythmNodeBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_RHYTHM_MODE);
        // style is always put. The three boxed values are handed to putPostData as they are, null
        // included, so they are not checked here.
        apiParams.putPostData("style", style);
        apiParams.putPostData("lumi", lumi);
        apiParams.putPostData("temperature", temperature);
        apiParams.putPostData("colour", colour);
        asyncArrayList(apiParams, ThingLightRhythmNodeBean.class, listener);
    }

    public void getSituationList(long homeId, String id, Business.ResultListener<ArrayList<ThingLightSceneSituationBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_SITUATION_LIST, homeId);
        // Shares its endpoint with getSituationListByGroup; this one keys the query by sceneId.
        apiParams.putPostData("sceneId", id);
        asyncArrayList(apiParams, ThingLightSceneSituationBean.class, listener);
    }

    public void getSituationListByGroup(long homeId, long groupId, Business.ResultListener<ArrayList<ThingLightSceneSituationBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_SITUATION_LIST, homeId);
        // Same endpoint as getSituationList, keyed by a numeric groupId instead of a scene id.
        apiParams.putPostData("groupId", groupId);
        asyncArrayList(apiParams, ThingLightSceneSituationBean.class, listener);
    }

    /** The entities (devices, groups) that a scene type may use, as the raw answer. */
    public void getSupportEntityListBySceneType(long homeId, String groupId, String applicableScope, Business.ResultListener<JSONObject> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_ENTITY_LIST, homeId);
        // Unlike isRoomSupportLightSceneType, the group id here is a String.
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("applicableScope", applicableScope);
        // The two-argument asyncRequest is given no bean class, so the listener gets the answer as
        // a JSONObject for the caller to read.
        asyncRequest(apiParams, listener);
    }

    public void isRoomSupportLightSceneType(long homeId, long groupId, String applicableScope, Business.ResultListener<ArrayList<SceneTypeCheckBean>> listener) {
        // Same applicableScope key as the entity list, with a long groupId; the answer is a list
        // of check beans.
        ThingApiParams apiParams = params(LIGHT_SCENE_TYPE_CHECK, homeId);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("applicableScope", applicableScope);
        asyncArrayList(apiParams, SceneTypeCheckBean.class, listener);
    }

    public void lightingSceneBindSchedule(long groupId, String sceneId, Business.ResultListener<Boolean> listener) {
        // No gid; the group is named only in the body, and the scene id goes under "id".
        ThingApiParams apiParams = params(LIGHT_SCENE_SCHEDULE_BIND);
        apiParams.putPostData("groupId", groupId);
        apiParams.putPostData("id", sceneId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void lightingSceneBrightPreview(long groupId, LightingScenePreviewBean previewBean, Business.ResultListener<ThingLightScenePreviewResultBean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_BRIGHT_PREVIEW);
        // The bean's fields become the body first, and groupId is put after that, so it sits in
        // the same body as the preview fields.
        apiParams.setPostData((JSONObject) JSON.toJSON(previewBean));
        apiParams.putPostData("groupId", groupId);
        asyncRequest(apiParams, ThingLightScenePreviewResultBean.class, listener);
    }

    public void lightingSceneIons(long homeId, Business.ResultListener<ThingLightSceneIconsBean> listener) {
        // Only the gid is sent; the icon set is asked for per home.
        asyncRequest(params(LIGHT_SCENE_ICONS, homeId), ThingLightSceneIconsBean.class, listener);
    }

    public void lightingScenePreview(long homeId, LightingScenePreviewBean previewBean, Business.ResultListener<ThingLightScenePreviewResultBean> listener) {
        // Unlike the bright preview, this call carries the home as its gid and adds no groupId,
        // posting only the bean's fields.
        ThingApiParams apiParams = params(LIGHT_SCENE_PREVIEW, homeId);
        apiParams.setPostData((JSONObject) JSON.toJSON(previewBean));
        asyncRequest(apiParams, ThingLightScenePreviewResultBean.class, listener);
    }

    /** Sends the new order of the scenes; the answer is the scenes in that order. */
    public void lightingSceneSort(long homeId, String groupIds, List<String> sceneIds, Business.ResultListener<ArrayList<ThingLightSceneBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_SORT, homeId);
        // groupIds is posted as the caller's string as is, while the scene ids are posted as a
        // JSON array string. The answer is the scene list in its new order.
        apiParams.putPostData("groupIds", groupIds);
        apiParams.putPostData("ids", JSON.toJSONString(sceneIds));
        asyncArrayList(apiParams, ThingLightSceneBean.class, listener);
    }

    /** The ids of the home's devices that a condition may use. */
    public void getConditionDeviceIds(long homeId, Business.ResultListener<ArrayList<String>> listener) {
        // The answer is parsed as bare id strings; LightSceneModel.getConditionDevList turns them
        // into device beans.
        asyncArrayList(params(LIGHT_SCENE_CONDITION_DEVICES, homeId), String.class, listener);
    }

    /** The ids of the home's devices (deviceIds) and groups (groupIds) that a task may use, with exts. */
    public void getActionDeviceIds(long homeId, Business.ResultListener<JSONObject> listener) {
        // Sent without a bean class, so the listener gets the raw JSONObject;
        // LightSceneModel.getTaskDevList reads its deviceIds, groupIds and exts keys.
        asyncRequest(params(LIGHT_SCENE_ACTION_DEVICES, homeId), listener);
    }

    public void getDefaultSceneCode(long homeId, String code, Business.ResultListener<Map<String, SceneDefaultCodeBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCENE_DEFAULT_CODE, homeId);
        apiParams.putPostData("code", code);
        // asyncHashMap parses the answer as a map from each key to a SceneDefaultCodeBean.
        asyncHashMap(apiParams, SceneDefaultCodeBean.class, listener);
    }

    public void getScheduleList(long homeId, String devId, Business.ResultListener<ArrayList<ScheduleBean>> listener) {
        ThingApiParams apiParams = params(LIGHT_SCHEDULE_LIST, homeId);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, ScheduleBean.class, listener);
    }

    public void saveSchedule(long homeId, ScheduleBean bean, Business.ResultListener<ScheduleBean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCHEDULE_SAVE, homeId);
        // The schedule is posted as one JSON string under the key "schedule", unlike
        // lightingSceneCreate, which spreads its bean's fields across the body.
        apiParams.putPostData("schedule", JSON.toJSONString(bean));
        asyncRequest(apiParams, ScheduleBean.class, listener);
    }

    public void enableSchedule(long homeId, String thingUuid, boolean enable, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCHEDULE_ENABLE, homeId);
        apiParams.putPostData("thingUuid", thingUuid);
        apiParams.putPostData("enable", enable);
        // asyncRequestBoolean takes no result class; the listener gets a Boolean, as with
        // deleteSchedule.
        asyncRequestBoolean(apiParams, listener);
    }

    public void deleteSchedule(long homeId, String thingUuid, Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = params(LIGHT_SCHEDULE_DELETE, homeId);
        // The schedule is named by its thingUuid, the same key enableSchedule uses.
        apiParams.putPostData("thingUuid", thingUuid);
        asyncRequestBoolean(apiParams, listener);
    }
}
