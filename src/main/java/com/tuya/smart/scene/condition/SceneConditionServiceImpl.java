/*
 * Routes each scene-condition request from a caller Activity to a condition screen by packing its
 * arguments into Intent extras and launching the target through ActivityUtils. Most methods are
 * one-step launches, but some do more: updatePlaceCondition first gathers the current scene's
 * conditions for one device and sends them as JSON, updateDeviceStatusCondition checks that the
 * device exists before launching, and showTimeCondition launches for a result. showNumberCondition
 * dispatches on a numeric type and either launches a screen itself or passes the built intent to
 * the scene action service. It also fills two service fields on demand, and these are cached for
 * later calls.
 */
package com.tuya.smart.scene.condition;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.condition.activity.ConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerActivity;
import com.tuya.smart.scene.condition.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.scene.condition.activity.DoorRecoginitionActivity;
import com.tuya.smart.scene.condition.activity.FaceDetectActivity;
import com.tuya.smart.scene.condition.activity.GeofenceSelectActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.calverex.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.SmartSceneManager;

public class SceneConditionServiceImpl extends AbsSceneConditionService {
    /**
     * Looked up lazily from MicroServiceManager on the first showNumberCondition call; may stay null if
     * no service is registered.
     */
    private StatService statService;
    /**
     * Scene action service, fetched from MicroServiceManager on the first showNumberCondition call
     * and reused afterwards; it receives the intent for types that are not launched directly.
     */
    private AbsSceneActionService actionService;

    @Override
    public void showStringCondition(Activity activity, int srcType, String sceneId, String srcName) {
        // srcName travels as extra_operate_data, the same key that showSwitchCondition and
        // showOptionCondition use for daName.
        Intent intent = new Intent(activity, GeofenceSelectActivity.class);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_operate_data", srcName);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showDeviceStatusCondition(Activity activity, String curDeviceId, String sceneId, String daName) {
        // daName goes under the key extra_condtions_data, spelled as written, which is the same
        // key updatePlaceCondition fills with a JSON list of conditions.
        Intent intent = new Intent(activity, FaceDetectActivity.class);
        intent.putExtra("devId", curDeviceId);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_condtions_data", daName);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showEditCondition(Activity activity, int srcType, String sceneId, SceneCondition sceneCondition) {
        Intent intent = new Intent(activity, ConditionTimerActivity.class);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        // The SceneCondition object itself is put as an extra, so the type has to be one
        // Intent.putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra("extra_timer_condition", sceneCondition);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showSwitchCondition(Activity activity, int srcType, String sceneId, String daName, boolean isEdit) {
        Intent intent = new Intent(activity, ConditionValueOperatorActivity.class);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_operate_data", daName);
        intent.putExtra("extra_is_edit", isEdit);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showOptionCondition(Activity activity, int srcType, String sceneId, String daName, boolean singleSelect, String scenesId) {
        // Reaches the same screen as showSwitchCondition, but extra_is_edit is always true and
        // scenesId is sent under the devId key.
        Intent intent = new Intent(activity, ConditionValueOperatorActivity.class);
        intent.putExtra("extra_is_edit", true);
        intent.putExtra("devId", scenesId);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_operate_data", daName);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void updateSwitchCondition(Activity activity, int srcType, String sceneId, String daName, boolean isEdit) {
        // Same extras as showSwitchCondition, except that daName goes under extra_task_data and
        // the target is ConditionOperateListActivity.
        Intent intent = new Intent(activity, ConditionOperateListActivity.class);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_task_data", daName);
        intent.putExtra("extra_is_edit", isEdit);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showDeviceCondition(Activity activity, int srcType, String sceneId, String daName, String devId, boolean showTimer, boolean showCountdown, boolean isRuleList) {
        Intent intent = new Intent(activity, ConditionOperateListActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("extra_condition_temp_id", srcType);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("extra_task_data", daName);
        // The three flags ride under extra_operate_percent, extra_operate_percent_1 and
        // extra_operate_second_to_hour in that order; the receiver sees only these keys, not the
        // parameter names.
        intent.putExtra("extra_operate_percent", showTimer);
        intent.putExtra("extra_operate_percent_1", showCountdown);
        intent.putExtra("extra_operate_second_to_hour", isRuleList);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showPlaceCondition(Activity activity, String devId, String sceneId) {
        Intent intent = new Intent(activity, DoorRecoginitionActivity.class);
        intent.putExtra("devId", devId);
        // Copies entitySubId from the launching activity's own intent, so a value is forwarded
        // only if the caller was itself started with that extra; otherwise null is put.
        intent.putExtra("entitySubId", activity.getIntent().getStringExtra("entitySubId"));
        intent.putExtra("extra_scene_id", sceneId);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showCityCondition(Activity activity, String devId, String sceneId, int conditionTempId, String conditionData) {
        Intent intent = new Intent(activity, DoorRecoginitionActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        intent.putExtra("devId", devId);
        intent.putExtra("extra_condition_temp_id", conditionTempId);
        // conditionData goes under extra_condtion_data (singular), a different key from the
        // extra_condtions_data used by the FaceDetectActivity launches.
        intent.putExtra("extra_condtion_data", conditionData);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void updatePlaceCondition(Activity activity, String devId, String sceneId) {
        Intent intent = new Intent(activity, FaceDetectActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("extra_scene_id", sceneId);
        // Requires a current scene to be set in SmartSceneManager; only its condition list is
        // null-checked, not the scene itself.
        List<SceneCondition> conditions = SmartSceneManager.getInstance().getCurrentScene().getConditions();
        List<SceneCondition> resultCondition = new ArrayList<>();
        if (conditions != null) {
            for (SceneCondition condition : conditions) {
                // Keeps the non-null conditions whose entity id matches devId, and
                // TextUtils.equals treats two nulls as equal. Example: conditions [A with entityId
                // d1, null, B with entityId d2] and devId d1 yield [A].
                if (condition != null && TextUtils.equals(condition.getEntityId(), devId)) {
                    resultCondition.add(condition);
                }
            }
        }
        // When nothing matches, the extra is left out rather than set to an empty array, so the
        // receiver sees no extra_condtions_data at all.
        if (!resultCondition.isEmpty()) {
            // fastjson turns the list into a JSON array string with one object per matching
            // condition.
            String conditionsJson = JSONObject.toJSONString(resultCondition);
            intent.putExtra("extra_condtions_data", conditionsJson);
        }
        ActivityUtils.startActivity(activity, intent, 0, false);

    }

    @Override
    public void updateDeviceStatusCondition(Activity activity, String curDeviceId, String curRoomName, String daName) {
        Intent intent = new Intent(activity, DevConditionCreateListActivity.class);
        // Returns without launching anything when the SDK's data cache has no bean for
        // curDeviceId; the Intent built above is then simply dropped.
        if (ThingHomeSdk.getDataInstance().getDeviceBean(curDeviceId) == null) {
            return;
        }
        intent.putExtra("devId", curDeviceId);
        intent.putExtra("extra_room_name", curRoomName);
        // daName is sent under extra_scene_id, so the receiver gets it as the scene id.
        intent.putExtra("extra_scene_id", daName);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showConditionPage(Activity activity) {
        Intent intent = new Intent(activity, PlaceChooseActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    @Override
    public void showTimeCondition(Activity activity, String conditionType, int type) {
        Intent intent = new Intent(activity, ConditionTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", conditionType);
        intent.putExtra("extra_type_effective_period", type);
        // Launched for a result with request code 1001, so the chosen value comes back to the
        // caller's onActivityResult under that code.
        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);
    }

    @Override
    public void showNumberCondition(Activity activity, int type, String sceneId, int subType, String entitySubId) {
        // Each lookup runs only while its field is still null, so a service that is missing now is
        // looked up again on the next call.
        if (statService == null) {
            statService = ((StatService) MicroServiceManager.getInstance().getService(StatService.class.getName()));
        }
        if (actionService == null) {
            actionService = ((AbsSceneActionService) MicroServiceManager.getInstance().getService(AbsSceneActionService.class.getName()));
        }

        // true: the intent is handed to the action service instead of being launched here
        boolean startActivity = true;
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // extra_scene_id is put only for a non-empty sceneId, so both null and empty leave the key
        // absent.
        if (!TextUtils.isEmpty(sceneId)) {
            intent.putExtra("extra_scene_id", sceneId);
        }
        // Types 1, 9 and 11 keep startActivity true and give the intent no target class, handing
        // it to the action service; types 3, 6 and 10 set a target class and launch it here.
        switch (type) {
            case 1:
                if (statService != null) {
                    // Types 1 and 6 record a statistics event first, which is skipped when no
                    // StatService was found; the event ids are opaque strings passed through as
                    // given.
                    statService.event("4yEto3s8j3KNE65tp1nJF");
                }
                break;
            case 3:
                intent.setClass(activity, ConditionCreateListActivity.class);
                startActivity = false;
                break;
            case 6:
                if (statService != null) {
                    statService.event("45JQaYU93B1DdciCMDbMg");
                }
                intent.setClass(activity, ConditionTimerActivity.class);
                startActivity = false;
                break;
            case 9:
                break;
            case 10:
                intent.setClass(activity, GeofenceSelectActivity.class);
                startActivity = false;
                break;
            case 11:
                // For type 11 the type extra is overwritten with subType, and entitySubId is
                // added, only when both are usable. For example, subType 4 with entitySubId s1
                // yields type 4, while subType -1 or an empty id leaves type 11 and no
                // entitySubId.
                if (subType != -1 && !TextUtils.isEmpty(entitySubId)) {
                    intent.putExtra("type", subType);
                    intent.putExtra("entitySubId", entitySubId);
                }
                break;
            default:
                startActivity = false;
                break;
        }
        if (startActivity) {
            // The prepared intent goes to the action service's onActionCancel instead of being
            // started as an activity.
            actionService.onActionCancel(activity, intent);
        } else {
            ActivityUtils.startActivity(activity, intent, 0, false);
        }
    }
}
