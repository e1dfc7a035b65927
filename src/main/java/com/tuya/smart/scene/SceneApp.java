/*
 * Routes scene-related page ids to the scene pages and handles one global user event. route
 * switches on pageId. Most create and edit cases first check that the user is an admin of the
 * current home, and show a no-permission dialog or toast otherwise. They then pass the bundle to
 * the scene edit service, often after adding extra keys. Editing by scene id looks the scene up in
 * the scene manager's cache and requests the scene list on a miss. The scene is then set as
 * current before the edit page or action page opens. handleRNSceneTask builds a new scene action,
 * or updates an existing one, from JSON strings in the bundle. It then sends the task to the route
 * service or stores it in the current scene. invokeEvent removes all geofences when the user event
 * carries a false login flag.
 */
package com.tuya.smart.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.interior.api.ITuyaGeoFenceOperatePlugin;
import com.tuya.smart.scene.action.api.AbsSceneActionService;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.HomeIdHolder;
import unnamed.IotDataProcessor;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.SceneStateHelper;
import unnamed.SceneUiHelper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.SmartSceneManager;
import com.calverex.smart.utils.ToastUtil;

/**
 * 智能场景事件处理器（路由入口和事件分发）
 */
public class SceneApp extends ModuleApp {

    /**
     * requestCode is passed on to the pages the edit service opens, except in editScene, where
     * openEditScene always uses 0.
     */
    @Override
    public void route(Context context, String pageId, Bundle data, int requestCode) {
        // A null or empty page id is ignored, which also keeps the string switch from throwing on
        // null.
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        // The cases that read or write data need a non-null bundle, and the cases that cast
        // context need an Activity.
        switch (pageId) {
            case "sceneAction":
                // The two action values are checked separately. Any other action does nothing.
                String action = data.getString("action");
                if (TextUtils.equals(action, "sceneUiUpdate")) {
                    SceneUiHelper.refreshUi();
                }
                if (TextUtils.equals(action, "phoneBuyResult")) {
                    SceneStateHelper.notifyPhoneBuyResult(data.getBoolean("isSuc"), 0);
                }
                break;
            case "createAuto":
                // isHomeAdmin returns false when no home id is set, so these pages are refused
                // until a home is chosen.
                if (!isHomeAdmin()) {
                    showNoPermissionTip(context);
                    return;
                }
                // The condition page gets isAutoType 2 here and 4 in createAutoWithCondition.
                // Apart from that value the two cases run the same way.
                data.putInt("isAutoType", 2);
                ((SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName()))
                        .startSceneConditionPageWithBundle((Activity) context, data, requestCode);
                break;
            case "createAutoWithCondition":
                if (!isHomeAdmin()) {
                    showNoPermissionTip(context);
                    return;
                }
                data.putInt("isAutoType", 4);
                ((SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName()))
                        .startSceneConditionPageWithBundle((Activity) context, data, requestCode);
                break;
            case "ty_add_scene":
                IotDataProcessor.getInstance().startAddScene(context, 33);
                break;
            case "createScene_allDevices":
                // The all-devices flag is added before the admin check, so it stays in the bundle
                // even when the page is refused.
                data.putBoolean("create_scene_is_all_devices", true);
                // With no home id this case does nothing at all, not even the permission tip,
                // unlike createAuto.
                if (HomeIdHolder.getHomeId() != 0) {
                    HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeBean();
                    if (homeBean != null && homeBean.isAdmin()) {
                        data.putString("createSceneSourceType", "createSceneAllDevices");
                        SceneEditService sceneEditService = (SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName());
                        // When the edit service is missing, no page opens and no message is shown.
                        if (sceneEditService != null) {
                            sceneEditService.startSceneTaskPage((Activity) context, data, requestCode);
                        }
                    } else {
                        showNoPermissionTip(context);
                    }
                }
                break;
            case "createScene":
                if (HomeIdHolder.getHomeId() != 0) {
                    HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeBean();
                    if (homeBean != null && homeBean.isAdmin()) {
                        // Matches createScene_allDevices apart from the source type and the
                        // missing all-devices flag.
                        data.putString("createSceneSourceType", "createScene");
                        SceneEditService sceneEditService = (SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName());
                        if (sceneEditService != null) {
                            sceneEditService.startSceneTaskPage((Activity) context, data, requestCode);
                        }
                    } else {
                        showNoPermissionTip(context);
                    }
                }
                break;
            case "editScene":
                // Final because the asynchronous callbacks below read it.
                final String sceneId = data.getString("sceneId");
                if (HomeIdHolder.getHomeId() != 0) {
                    HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeBean();
                    // The home has not been loaded yet, so it is fetched first and then checked
                    // for admin rights.
                    if (homeBean == null) {
                        // The loading indicator is hidden first in both callbacks, before any tip
                        // or page is shown.
                        ProgressUtils.showLoading(context);
                        // The fetch is asynchronous, so route returns before any page opens.
                        ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                            @Override
                            public void onSuccess(HomeBean homeBean) {
                                ProgressUtils.hideLoading();
                                // A null home from the fetch is treated the same as a non-admin.
                                if (homeBean == null || !homeBean.isAdmin()) {
                                    showNoPermissionTip(context);
                                    return;
                                }
                                // With an empty scene id, nothing opens after the admin check
                                // passes.
                                if (!TextUtils.isEmpty(sceneId)) {
                                    SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneById(sceneId);
                                    if (smartSceneBean != null) {
                                        openEditScene(context, smartSceneBean);
                                    } else {
                                        // On a cache miss the full scene list is requested and the
                                        // lookup is retried when it arrives. A scene that is still
                                        // missing, or a failed request, shows the auto-remove tip.
                                        SmartSceneManager.getInstance().requestSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
                                            @Override
                                            public void onSuccess(List<SmartSceneBean> sceneList, List<SmartSceneBean> recommendSceneList) {
                                                SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneById(sceneId);
                                                if (smartSceneBean != null) {
                                                    openEditScene(context, smartSceneBean);
                                                } else {
                                                    ToastUtil.showToast(context, R.string.ty_messageCenter_autoRemove_tips);
                                                }
                                            }

                                            @Override
                                            public void onError(String errorCode, String errorMessage) {
                                                ToastUtil.showToast(context, R.string.ty_messageCenter_autoRemove_tips);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ProgressUtils.hideLoading();
                                NetworkErrorHandler.showError(context, errorCode, errorMessage);
                            }
                        });
                    } else {
                        // Runs the same admin check and lookup as the callback path, but
                        // synchronously, because the home is already loaded.
                        if (!homeBean.isAdmin()) {
                            showNoPermissionTip(context);
                            return;
                        }
                        if (!TextUtils.isEmpty(sceneId)) {
                            SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneById(sceneId);
                            if (smartSceneBean != null) {
                                openEditScene(context, smartSceneBean);
                            } else {
                                SmartSceneManager.getInstance().requestSceneList(new SceneCacheDataManager.SceneDataRequestListener() {
                                    @Override
                                    public void onSuccess(List<SmartSceneBean> sceneList, List<SmartSceneBean> recommendSceneList) {
                                        SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneById(sceneId);
                                        if (smartSceneBean != null) {
                                            openEditScene(context, smartSceneBean);
                                        } else {
                                            ToastUtil.showToast(context, R.string.ty_messageCenter_autoRemove_tips);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        ToastUtil.showToast(context, R.string.ty_messageCenter_autoRemove_tips);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            case "devManualAndSmart":
                // The bundle is copied into the intent extras unchanged.
                Intent intent = new Intent(context, DevManualAndSmartActivity.class);
                intent.putExtras(data);
                ActivityUtils.startActivity((Activity) context, intent, 0, false);
                break;
            case "houseScene":
                // Disables actions for this activity through the action service.
                AbsSceneActionService service = (AbsSceneActionService) MicroServiceManager.getInstance().getService(AbsSceneActionService.class.getName());
                service.setActionEnabled((Activity) context, false);
                break;
            case "createRNSceneTask":
                handleRNSceneTask(context, data);
                break;
            case "createSmartScene":
                if (!isHomeAdmin()) {
                    showNoPermissionTip(context);
                    return;
                }
                // Scenes passed in the bundle are cached before the page opens. When no list is
                // passed, the cache is left as it is.
                List<SmartSceneBean> sceneBeanList = (List<SmartSceneBean>) data.getSerializable("external_scene_list");
                if (null != sceneBeanList) {
                    SmartSceneManager.getInstance().cacheScenes(sceneBeanList);
                }
                ((SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName()))
                        .startSceneConditionPageWithBundle((Activity) context, data, requestCode);
                break;
            case "editSmartScene":
                if (!isHomeAdmin()) {
                    showNoPermissionTip(context);
                    return;
                }
                String externalId = data.getString("sceneId");
                List<SmartSceneBean> sceneBeans = (List<SmartSceneBean>) data.getSerializable("external_scene_list");
                if (sceneBeans != null) {
                    SmartSceneManager.getInstance().cacheScenes(sceneBeans);
                }
                // An empty id opens nothing. A non-empty id has to resolve in the cache, which
                // includes any scenes just cached, or the not-exist toast shows. Unlike
                // openEditScene, this path does not set the current scene.
                if (!TextUtils.isEmpty(externalId)) {
                    SmartSceneBean sceneBean = SmartSceneManager.getInstance().getSceneById(externalId);
                    if (sceneBean != null) {
                        ((SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName())).startSceneEditPageWithBundle((Activity) context, data, requestCode);
                    } else {
                        ToastUtil.showToast(context, R.string.scene_not_exist);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void invokeEvent(String eventId, Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so a user event with no login flag
        // also removes the geofences.
        if (TextUtils.equals(eventId, "global_user_event") && !bundle.getBoolean("login")) {
            // Any Throwable from looking up or calling the plugin is caught and ignored, so it
            // does not reach the caller of invokeEvent.
            try {
                ITuyaGeoFenceOperatePlugin plugin = PluginManager.service(ITuyaGeoFenceOperatePlugin.class);
                if (plugin != null) {
                    plugin.getGeoFenceOperateInstance().removeAllGeoFence(null);
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Sets the scene as current before opening a page, and each page gets an empty bundle and
     * request code 0. A scene with at least one condition opens the edit page; a scene with none
     * opens the action page.
     */
    private void openEditScene(Context context, SmartSceneBean smartSceneBean) {
        SmartSceneManager.getInstance().setCurrentScene(smartSceneBean);
        SceneEditService service = (SceneEditService) MicroServiceManager.getInstance().getService(SceneEditService.class.getName());
        if (smartSceneBean.getConditions() != null && !smartSceneBean.getConditions().isEmpty()) {
            service.startSceneEditPageWithBundle((Activity) context, new Bundle(), 0);
        } else {
            service.startSceneActionPage((Activity) context, new Bundle(), 0);
        }
    }

    /**
     * RN部分编辑任务
     */
    private void handleRNSceneTask(Context context, Bundle data) {
        // A value of -1, or no value at all, means a new task is added. Any other value is the
        // index of the task to edit.
        int position = data.getInt("taskPosition", -1);
        AbsSceneRouteService sceneRouteService = (AbsSceneRouteService) MicroServiceManager.getService(AbsSceneRouteService.class.getName());
        SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getCurrentScene();
        // When the route service exists and is pending, tasks are read from it and sent back to
        // it. Otherwise the current scene's action list is used directly.
        boolean isOfflineMode = (sceneRouteService != null && sceneRouteService.isPending());
        SceneAction sceneTask = null;

        if (position != -1) {
            // 编辑
            if (isOfflineMode) {
                List<SceneAction> sceneTasks = sceneRouteService.getSceneTasks();
                // A position that is negative or out of range leaves sceneTask null, so the method
                // returns without a message. For example, position 5 with 3 tasks does this.
                if (sceneTasks != null && position >= 0 && position < sceneTasks.size()) {
                    sceneTask = sceneTasks.get(position);
                }
            } else {
                // The current scene is dereferenced here, so it must be set when the route service
                // is not pending.
                List<SceneAction> actions = smartSceneBean.actions;
                if (actions != null && position >= 0 && position < actions.size()) {
                    sceneTask = actions.get(position);
                }
            }

            if (null == sceneTask) {
                return;
            }

            // The maps returned here are cleared and refilled in place rather than replaced
            // through setters.
            Map<String, Object> sceneTaskExecutorProperty = sceneTask.getExecutorProperty();
            String executorProperty = data.getString("executorProperty");
            String actionDisplayNew = data.getString("actionDisplayNew");
            String extraProperty = data.getString("extraProperty");

            // A non-empty JSON string replaces the whole matching map, and an empty or missing
            // string leaves that map as it is. A parse error is only printed, and maps updated
            // before the error stay updated. For actionDisplayNew and extraProperty the map is
            // cleared before parsing, so a bad string leaves it empty. executorProperty is parsed
            // before it is cleared, so a bad string leaves it unchanged.
            try {
                if (!TextUtils.isEmpty(executorProperty)) {
                    Map<String, Object> executorPropertyMap = JSONObject.parseObject(executorProperty, Map.class);
                    sceneTaskExecutorProperty.clear();
                    sceneTaskExecutorProperty.putAll(executorPropertyMap);
                }

                if (!TextUtils.isEmpty(actionDisplayNew)) {
                    sceneTask.getActionDisplayNew().clear();
                    Map<String, Object> displayNewMap = JSONObject.parseObject(actionDisplayNew, Map.class);
                    sceneTask.getActionDisplayNew().putAll(displayNewMap);
                }

                if (!TextUtils.isEmpty(extraProperty)) {
                    sceneTask.getExtraProperty().clear();
                    Map<String, Object> extraPropertyMap = JSONObject.parseObject(extraProperty, Map.class);
                    sceneTask.getExtraProperty().putAll(extraPropertyMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 新增
            sceneTask = new SceneAction();
            String devId = data.getString("devId");
            // A null devId, or an id the home data does not know, yields no device.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            // A missing device only shows a toast and no task is added.
            if (deviceBean == null) {
                ToastUtil.showToast(context, R.string.scene_action_device_maybe_removed);
                return;
            } else {
                sceneTask.setEntityId(devId);
                // Every added task gets this fixed executor together with the device's name and
                // uiid.
                sceneTask.setActionExecutor("irIssueVii");
                sceneTask.setEntityName(deviceBean.name);
                sceneTask.setUiid(SmartSceneManager.getInstance().getUiid(devId));

                String executorProperty = data.getString("executorProperty");
                String actionDisplayNew = data.getString("actionDisplayNew");
                String extraProperty = data.getString("extraProperty");
                // The maps start empty, so a missing or unparsable string gives an empty map
                // rather than null. After a parse error, the maps filled before it keep their
                // entries.
                Map<String, Object> executorPropertyMap = new HashMap<>();
                Map<String, Object> actionDisplayMap = new HashMap<>();
                Map<String, Object> extraPropertyMap = new HashMap<>();
                try {
                    if (!TextUtils.isEmpty(executorProperty)) {
                        Map<String, Object> temp = JSONObject.parseObject(executorProperty, Map.class);
                        executorPropertyMap.putAll(temp);
                    }

                    if (!TextUtils.isEmpty(actionDisplayNew)) {
                        Map<String, Object> temp = JSONObject.parseObject(actionDisplayNew, Map.class);
                        actionDisplayMap.putAll(temp);
                    }

                    if (!TextUtils.isEmpty(extraProperty)) {
                        Map<String, Object> temp = JSONObject.parseObject(extraProperty, Map.class);
                        extraPropertyMap.putAll(temp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                sceneTask.setExecutorProperty(executorPropertyMap);
                sceneTask.setActionDisplayNew(actionDisplayMap);
                sceneTask.setExtraProperty(extraPropertyMap);
            }
        }

        // In pending mode the single task is wrapped in a one-element list and sent as a JSON
        // string to createAction when adding, or to editAction when editing.
        if (isOfflineMode) {
            List<SceneAction> tasks = new ArrayList<>();
            tasks.add(sceneTask);
            if (position == -1) {
                sceneRouteService.routeUrl("createAction", new Object[]{JSON.toJSONString(tasks)});
            } else {
                sceneRouteService.routeUrl("editAction", new Object[]{JSON.toJSONString(tasks)});
            }
        } else {
            // Otherwise the task is added to the current scene, or updated at its position there,
            // and then a scene change is reported.
            if (position == -1) //add
            {
                SmartSceneManager.getInstance().addSceneTask(smartSceneBean.getId(), sceneTask);
            } else//edit
            {
                SmartSceneManager.getInstance().updateSceneTask(smartSceneBean.getId(), sceneTask, position);
            }
            SceneStateHelper.notifySceneChanged(-1, true);
        }

        // The scene is refreshed in both modes, but only after a task was found or built, because
        // the earlier returns skip this line.
        SceneStateHelper.refreshScene();
    }


    /**
     * Returns true only when a home id is set and its already-loaded home bean reports admin. It
     * never fetches the home, so a home that has not been loaded counts as not admin.
     */
    private boolean isHomeAdmin() {
        if (HomeIdHolder.getHomeId() != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).getHomeBean();
            if (homeBean != null && homeBean.isAdmin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An Activity context gets a confirm dialog that tells the user to contact the manager and
     * offers a dismiss button. Any other context falls back to a toast with the same not-operate
     * text.
     */
    private void showNoPermissionTip(Context context) {
        if (context instanceof Activity) {
            FamilyDialogUtils.showConfirmDialog((Activity) context, context.getString(R.string.ty_member_not_operate),
                    context.getString(R.string.ty_contact_manager), context.getString(R.string.got_it), null);
        } else {
            ToastUtil.showToast(context, R.string.ty_member_not_operate);
        }
    }

}
