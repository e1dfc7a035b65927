/*
 * Bridges scene-editing requests, which arrive as maps of loosely typed values, to native screens
 * and dialogs, and returns the user's result through callbacks. Each open method first registers
 * the caller's callback under a fixed tag and puts that tag into the Intent as keyCallback. When a
 * screen finishes, routeIntent reads the tag back and routeUrl fetches and invokes the matching
 * callback. The action and precondition services are looked up once in the constructor. The device
 * and IR flows save the parsed action list in sceneTasks, which getSceneTasks returns until
 * onDestroy clears it.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.precondition.api.PreconditionService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeChooseImageBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypePaletteBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.SmartSceneManager;
import com.calverex.smart.utils.ToastUtil;

/**
 * 路由跳转实现
 */
public class SceneRouteService extends AbsSceneRouteService {

    private AbsSceneActionService actionService;
    private PreconditionService preconditionService;
    /**
     * Holds the last action list handed to a device or IR panel flow. It is null until such a flow
     * runs, and null again after onDestroy.
     */
    private List<SceneAction> sceneTasks;

    /**
     * Both services are fetched by class name from the micro-service registry when this object is
     * created, and every later call reuses the same instances.
     */
    public SceneRouteService() {
        actionService = (AbsSceneActionService) MicroServiceManager.getService(AbsSceneActionService.class.getName());
        preconditionService = (PreconditionService) MicroServiceManager.getService(PreconditionService.class.getName());
    }

    @Override
    public void openScene(Activity activity, Map<String, Object> scene, Callback resultCallback) {
        String callbackTag = "createAction";
        registerCallback(callbackTag, resultCallback);
        // String.valueOf turns a missing key into the text "null", which matches no case, so the
        // switch falls to default and opens nothing.
        String createType = String.valueOf(scene.get("createType"));
        String smartType = String.valueOf(scene.get("smartType"));
        List<SceneAction> tasks = JSON.parseArray(String.valueOf(scene.get("actionArray")), SceneAction.class);

        Intent intent = new Intent();
        intent.putExtra("keyCallback", callbackTag);

        switch (createType) {
            case "smart":// 条件
                // A smartType of scene makes the new action trigger a scene (ruleTrigger). Any
                // other value, including a missing one, makes it enable an automation
                // (ruleEnable).
                if (TextUtils.equals(smartType, "scene")) {
                    intent.putExtra("extra_actionExecutor", "ruleTrigger");
                } else {
                    intent.putExtra("extra_actionExecutor", "ruleEnable");
                }
                List<SceneAction> smartTasks = new ArrayList<>();
                List<SceneAction> manualTasks = new ArrayList<>();
                if(tasks != null){
                    // Existing rule actions are split by executor: ruleTrigger goes to manualTask,
                    // and any other executor starting with rule goes to smartTask. Non-rule
                    // actions are dropped. For example, [ruleTrigger, dpIssue, ruleDisable] gives
                    // manual [ruleTrigger] and smart [ruleDisable].
                    for (int i = 0; i < tasks.size(); i++) {
                        SceneAction task = tasks.get(i);
                        if(!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")){
                            if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                                manualTasks.add(task);
                            }else {
                                smartTasks.add(task);
                            }
                        }
                    }
                }
                intent.putExtra("manualTask", (Serializable) manualTasks);
                intent.putExtra("smartTask", (Serializable) smartTasks);
                actionService.startAction(activity, intent);
                break;
            case "delay":// 延时
                // Delay creation needs no existing data, so only the callback tag is sent.
                actionService.onActionResult(activity, intent);
                break;
            case "remind"://消息提醒：短信|推送|电话
                // Each notification executor already in the list sets its own flag. The continue
                // statements only skip the comparisons left once one has matched.
                if (tasks != null && !tasks.isEmpty()){
                    for (SceneAction task : tasks){
                        if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                            intent.putExtra("isChoosePhone",true);
                            continue;
                        }
                        if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")){
                            intent.putExtra("isChoosePush",true);
                            continue;
                        }
                        if (TextUtils.equals(task.getActionExecutor(), "smsSend")){
                            intent.putExtra("isChooseSms",true);
                        }
                    }
                }
                actionService.onActionSave(activity, intent);
                break;
            case "device":// 设备
                actionService.onActionCancel(activity, intent);
                // The list is not put in the Intent; it is kept in sceneTasks and stays reachable
                // through getSceneTasks.
                sceneTasks = tasks;
                break;
            default:
                break;
        }

    }

    @Override
    public void openSceneForResult(Activity activity, Map<String, Object> scene, Callback resultCallback) {
        String callbackTag = "editAction";
        registerCallback(callbackTag, resultCallback);

        Intent intent = new Intent();
        intent.putExtra("keyCallback", callbackTag);

        Object editIndexObj = scene.get("editIndex");
        if (editIndexObj == null) {
            return;
        }
        // The index may arrive as a rendered double, so it is parsed as a double and truncated:
        // "2.0" gives 2 and "2.7" gives 2.
        int editIndex = Double.valueOf(String.valueOf(editIndexObj)).intValue();
        List<SceneAction> tasks = JSON.parseArray(String.valueOf(scene.get("actionArray")), SceneAction.class);
        // Only indexes inside the list go on; with three actions, only 0 to 2 do.
        if (editIndex < 0 || editIndex >= tasks.size()) {
            return;
        }

        SceneAction task = tasks.get(editIndex);
        String type = task.getActionExecutor();
        // A rule edit shows the rule actions of the same kind. Editing a ruleTrigger collects
        // every ruleTrigger action; editing any other rule collects every ruleEnable and
        // ruleDisable action. entityId marks the action being edited.
        if(!TextUtils.isEmpty(type) && type.startsWith("rule")){
            List<SceneAction> subTask = new ArrayList<>();
            if (TextUtils.equals(type,"ruleTrigger")) {
                for (int i = 0; i < tasks.size(); i++) {
                    SceneAction sceneTask = tasks.get(i);
                    if(!TextUtils.isEmpty(sceneTask.getActionExecutor()) && sceneTask.getActionExecutor().equals("ruleTrigger")){
                        subTask.add(sceneTask);
                    }
                }
                // A fresh Intent is built here, so only entityId, the filtered list and the
                // callback tag reach the screen.
                Intent intent1 = new Intent();
                intent1.putExtra("entityId",task.getEntityId());
                intent1.putExtra("scenes",(Serializable) subTask);
                intent1.putExtra("keyCallback",callbackTag);
                actionService.onActionEdit(activity, intent1);
            }else {
                for (int i = 0; i < tasks.size(); i++) {
                    SceneAction sceneTask = tasks.get(i);
                    if(!TextUtils.isEmpty(sceneTask.getActionExecutor()) && (sceneTask.getActionExecutor().equals("ruleEnable") || sceneTask.getActionExecutor().equals("ruleDisable"))){
                        subTask.add(sceneTask);
                    }
                }
                Intent intent1 = new Intent();
                intent1.putExtra("entityId",task.getEntityId());
                intent1.putExtra("scenes",(Serializable) subTask);
                intent1.putExtra("keyCallback",callbackTag);
                actionService.onActionShow(activity, intent1);
            }
        }else if(TextUtils.equals(type, "appPushTrigger") ||
                TextUtils.equals(type,"mobileVoiceSend") ||
                TextUtils.equals(type, "smsSend")){
            // As in creation, the flag for each notification kind is set if that kind appears
            // anywhere in the list, not only for the edited action.
            if (tasks != null && !tasks.isEmpty()){
                for (int i = 0; i < tasks.size(); i++) {
                    SceneAction sceneTask = tasks.get(i);
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "appPushTrigger")){
                        intent.putExtra("isChoosePush",true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")){
                        intent.putExtra("isChoosePhone",true);
                    }
                    if (TextUtils.equals(sceneTask.getActionExecutor(), "smsSend")){
                        intent.putExtra("isChooseSms",true);
                    }
                }
            }
            actionService.onActionSave(activity,intent);
        } else if (TextUtils.equals(type, "delay")) {
            // Unlike creation, the existing delay action is attached as delayTask.
            intent.putExtra("delayTask", task);
            actionService.onActionResult(activity, intent);
        } else if(TextUtils.equals(type,"irIssueVii")){
            AbsPanelCallerService panelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().getService(AbsPanelCallerService.class.getName());
            String devId = task.getEntityId();
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // With no cached device bean for the action's entity id there is nothing to show, and
            // the method returns.
            if(deviceBean == null){
                return;
            }
            String strUiInfoConfig = task.getUiid();
            // A UI config JSON on the action changes the UiInfo of the cached device's product:
            // its id and android_online values are joined with an underscore, so id abc with
            // android_online 1.2 gives abc_1.2. A parse or cast failure is printed, and the panel
            // still opens with the unchanged UiInfo.
            if (!TextUtils.isEmpty(strUiInfoConfig)){
                try{
                    JSONObject object = JSONObject.parseObject(strUiInfoConfig);
                    String strId = (String) object.get("id");
                    String strAndroidonLine = (String) object.get("android_online");
                    UiInfo uiInfo = deviceBean.getProductBean().getUiInfo();
                    if(uiInfo != null){
                        uiInfo.setUi(strId+"_"+strAndroidonLine);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (panelCallerService != null) {
                Bundle panelBundle = new Bundle();
                // Every extra property value is passed as its string form; a null value stays null.
                for (Map.Entry<String,Object> entry : task.getExtraProperty().entrySet()) {
                    panelBundle.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
                // The executor property travels as a JSON string, and taskPosition carries
                // editIndex to show which action in the list is being edited.
                panelBundle.putString("executorProperty", JSONObject.toJSONString(task.getExecutorProperty()));
                panelBundle.putInt("taskPosition", editIndex);
                panelCallerService.goPanel(activity, deviceBean,null, panelBundle);
                // sceneTasks changes only when a panel caller was found.
                sceneTasks = tasks;
            }

        } else if(TextUtils.equals(task.getActionExecutor(), "deviceGroupDpIssue")){
            // A group action's entity id is parsed as a long group id. The group's first device,
            // if there is one, supplies devId, and the whole action goes along as JSON together
            // with the group id and group flag.
            GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
            if (groupBean == null){
                return;
            }

            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            if (deviceBeans != null && !deviceBeans.isEmpty()){
                intent.putExtra("devId", deviceBeans.get(0).getDevId());
            }
            intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
            intent.putExtra("extra_group_id",Long.valueOf(task.getEntityId()));
            intent.putExtra("extra_is_group",true);
            actionService.onActionDelete(activity, intent);
        } else if(TextUtils.equals(task.getActionExecutor(),"dpIssue")
        || TextUtils.equals(task.getActionExecutor(),"toggle")
        || TextUtils.equals(task.getActionExecutor(),"dpStep")){
            // Single-device data-point actions need a cached device bean. The action is sent as
            // JSON, with boundForPanel set to false.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if (deviceBean == null){
                return;
            }
            intent.putExtra("devId", task.getEntityId());
            intent.putExtra("extra_task_data", JSONObject.toJSONString(task));
            if (TextUtils.equals("deviceGroupDpIssue",task.getActionExecutor())){
                intent.putExtra("extra_group_id",Long.valueOf(task.getEntityId()));
                intent.putExtra("extra_is_group",true);
            }
            intent.putExtra("boundForPanel",false);
            actionService.onActionDelete(activity, intent);
        }
    }

    /**
     * Maps null to an empty string rather than the text "null", so a missing option counts as
     * unset in the TextUtils.isEmpty checks.
     */
    private String toStringOrEmpty(Object o) {
        if (o == null) {
            return "";
        }
        return String.valueOf(o);
    }

    @Override
    public void openSmartScene(Activity activity, Map<String, Object> optionJson, Callback resultCallback) {
        String callbackTag = "showColorfulDialog";
        registerCallback(callbackTag, resultCallback);
        String smartType = toStringOrEmpty(optionJson.get("smartType"));
        String color = toStringOrEmpty(optionJson.get("color"));
        String icon = toStringOrEmpty(optionJson.get("icon"));
        String imageUri = toStringOrEmpty(optionJson.get("image"));
        List<ContentViewPagerBean> list = new ArrayList<>();

        // 颜色
        ContentViewPagerBean colorBean = new ContentViewPagerBean();
        colorBean.setContentType(ContentTypeEnum.TYPE_PALETTE);
        colorBean.setTitle(activity.getString(R.string.scene_color));
        colorBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_color));

        ContentTypePaletteBean paletteBean = new ContentTypePaletteBean();
        List<String> colors = SmartSceneManager.getInstance().getColors();
        if (colors == null || colors.isEmpty()) {

        } else {
            String[] colorsArray = new String[colors.size()];
            for (int i = 0; i < colors.size(); i++) {
                // Stored colors get a leading # here, so FF0000 becomes #FF0000.
                colorsArray[i] = "#" + colors.get(i);
            }
            paletteBean.setColors(colorsArray);
            colorBean.setContentTypeViewBean(paletteBean);
            if(!TextUtils.isEmpty(color)){
                // A supplied color is preselected as given, with no # added. Without one, a random
                // palette color is preselected.
                paletteBean.setCurrentObject(color);
            }else {
                paletteBean.setCurrentObject("#" + colors.get((new Random()).nextInt(colors.size())));
            }

            list.add(colorBean);
        }

        // 如果是自动，忽略icon选择
        if (TextUtils.equals(smartType, "auto")) {

        } else {
            // 图标
            ContentViewPagerBean iconBean = new ContentViewPagerBean();
            iconBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_ICON);
            iconBean.setTitle(activity.getString(R.string.scene_icon));
            iconBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_icon));

            ContentTypeChooseImageBean iconChooseBean = new ContentTypeChooseImageBean();
            List<String> icons = SmartSceneManager.getInstance().getIcons();
            if (icons == null || icons.isEmpty()) {

            } else {
                String[] iconsArray = new String[icons.size()];
                icons.toArray(iconsArray);
                iconChooseBean.setImageUris(iconsArray);
                iconBean.setContentTypeViewBean(iconChooseBean);
                if(!TextUtils.isEmpty(icon)){
                    iconChooseBean.setCurrentObject(icon);
                }else {
                    // With no icon supplied, a random icon from the list is preselected.
                    iconChooseBean.setCurrentObject(icons.get((new Random()).nextInt(icons.size())));
                }
                list.add(iconBean);
            }

         }

        // 图片
        ContentViewPagerBean imageBean = new ContentViewPagerBean();
        imageBean.setContentType(ContentTypeEnum.TYPE_CHOOSE_PIC);
        imageBean.setTitle(activity.getString(R.string.scene_image));
        imageBean.setIconUri(Uri.parse("res:///" + R.drawable.scene_style_image));

        ContentTypeChooseImageBean imageChooseBean = new ContentTypeChooseImageBean();
        List<String> images = SmartSceneManager.getInstance().getImages();
        if (images == null || images.isEmpty()) {

        } else {

            String[] imagesArray = new String[images.size()];
            images.toArray(imagesArray);
            imageChooseBean.setImageUris(imagesArray);
            imageBean.setContentTypeViewBean(imageChooseBean);

            // Unlike color and icon, the image page has no random default when no image is
            // supplied.
            if(!TextUtils.isEmpty(imageUri)){
                imageChooseBean.setCurrentObject(imageUri);
            }
            list.add(imageBean);
        }

        // If every list is empty, no dialog opens: the user sees a toast and the registered
        // callback is never invoked.
        if (!list.isEmpty()) {
            FamilyDialogUtils.showChooseDialog(activity, list,
                    new FamilyDialogUtils.SimpleChooseReturnListener() {
                        @Override
                        public void onChoose(Map<Integer, String> map) {
                            // Two pages: color or icon, and image; three pages: color, icon and image
                            String selectedColor = "";
                            String selectedIcon = "";
                            String selectedImage = "";
                            // Pages are keyed by position, so an empty image list shifts
                            // the keys and fields can be read into the wrong slot; any other page
                            // count returns all three as empty strings.
                            if (map.size() == 2) {
                                if (list.contains(colorBean)) {
                                    selectedColor = map.get(0);
                                } else {
                                    selectedIcon = map.get(0);
                                }
                                selectedImage = map.get(1);
                            } else if (map.size() == 3) {
                                selectedColor = map.get(0);
                                selectedIcon = map.get(1);
                                selectedImage = map.get(2);
                            }
                            WritableMap result = new WritableNativeMap();
                            // All three keys are always written to the result map, even for pages
                            // that were not shown.
                            result.putString("color", selectedColor);
                            result.putString("icon", selectedIcon);
                            result.putString("image", selectedImage);
                            // routeUrl hands the map to the callback registered under
                            // showColorfulDialog.
                            routeUrl(callbackTag, result);
                        }

                    });
        } else {
            ToastUtil.showToast(activity, "background is empty");
        }
    }

    @Override
    public void openManualScene(Activity activity, Map<String, Object> manualScene, Callback resultCallback) {
        String callbackTag = "openPreConditionPage";
        registerCallback(callbackTag, resultCallback);
        Object precondition = manualScene.get("preCondition");
        Intent intent = new Intent();
        intent.putExtra("keyCallback", callbackTag);
        if (precondition != null) {
            intent.putExtra("precondition", String.valueOf(precondition));
        }
        preconditionService.openPrecondition(activity, intent, 0);
    }

    @Override
    public List<SceneAction> getSceneTasks() {
        return sceneTasks;
    }

    @Override
    public void routeIntent(Intent intent, Object... value) {
        String callbackTag = intent.getStringExtra("keyCallback");
        routeUrl(callbackTag, value);
    }

    @Override
    public void routeUrl(String key, Object... value) {
        // If takeCallback finds no callback for the key, the result is dropped without error.
        Callback callback = takeCallback(key);
        if (callback != null) {
            callback.onResult(value);
        }
    }

    @Override
    public void onDestroy() {
        // sceneTasks is cleared after the base cleanup, so a later getSceneTasks returns null.
        super.onDestroy();
        sceneTasks = null;
    }
}
