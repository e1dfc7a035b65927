/*
 * Exposes scene and automation features to React Native JavaScript as a native module, registered
 * under the string returned by getName. Each data call (execution logs, scene lists, enable state)
 * is first offered to a plugin service looked up in the constructor. When that service is null or
 * answers NOT_HANDLED, the same request goes to a ScenePanelUtils service, and both paths convert
 * results with SceneAndAutoModel, so JavaScript sees one shape. Page-opening calls follow the same
 * plugin-first order against a plugin router, fall back to a scene route service, and send both
 * outcomes through one callback adapter per call. The lifecycle listener registered in initialize
 * creates a presenter lazily on resume and tears down the presenter, route service and plugin
 * services on destroy.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctscenepanelmanager.ITRCTScenePanelManagerSpec;
import com.calverex.smart.rnplugin.trctscenepanelmanager.model.SceneAndAutoModel;
import com.calverex.smart.rnplugin.trctscenepanelmanager.presenter.ThingRCScenePresenter;
import com.calverex.smart.rnplugin.trctscenepanelmanager.utils.ScenePanelUtils;
import com.calverex.smart.scene.business.service.SceneRNRouterService;
import com.calverex.smart.scene.business.util.MicroServiceUtil;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNRouterService;
import com.calverex.smart.scene.edit.plug.api.rn.AbsPlugSceneRNService;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNApi;
import com.calverex.smart.scene.edit.plug.api.rn.IPlugSceneRNRouter;
import com.calverex.smart.scene.edit.plug.api.rn.IResultCallback;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.constant.SceneStatusType;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * The LifecycleEventListener methods below only receive host events after initialize registers
 * this instance with the application context, so nothing here relies on them before then.
 */
public class TRCTScenePanelManager extends ReactContextBaseJavaModule implements ITRCTScenePanelManagerSpec, LifecycleEventListener {
    /**
     * Log tag shared by every L call in this class; it is not the module name JavaScript uses.
     */
    private static final String TAG = "TRCTScenePanelManager";
    /**
     * Null until a host resume happens while an activity is current and the catalyst instance is
     * active; cleared again in onHostDestroy.
     */
    private ThingRCScenePresenter mPresenter;
    /**
     * Fallback router for the page-opening calls and for saveSceneAction; fetched once in the
     * constructor and may be null, in which case those calls have no fallback and may do nothing
     * at all.
     */
    private SceneRNRouterService mSceneRouteService;
    /**
     * Plugin implementation of the data calls, looked up by the class name of
     * AbsPlugSceneRNService; when it is null, every data call goes straight to the ScenePanelUtils
     * services.
     */
    private IPlugSceneRNApi mPlugSceneRNApi;
    /**
     * Plugin router tried before mSceneRouteService in every page-opening call; a null value skips
     * straight to the fallback route.
     */
    private IPlugSceneRNRouter mPlugSceneRNRouter;

    public TRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);

        // The route service needs an activity context. If no activity is current while the module
        // is built, the attach is skipped with an error log, and among the later calls only
        // saveSceneAction attaches it again.
        mSceneRouteService = MicroServiceUtil.INSTANCE.getSceneRNRouterService();
        if (mSceneRouteService == null || getCurrentActivity() == null) {
            L.e(TAG, "mSceneRouteService attachContext not invoked!!!");
        } else {
            // requireNonNull reads the activity a second time; any exception from it or from
            // attachContext is logged and construction carries on, leaving the service unattached.
            try {
                mSceneRouteService.attachContext(Objects.requireNonNull(getCurrentActivity()));
            } catch (Exception e) {
                L.e(TAG, "mSceneRouteService attachContext failed. " + e.getMessage(), e);
            }
        }

        // 插件化场景接口实现
        mPlugSceneRNApi = (IPlugSceneRNApi) MicroContext.getService(AbsPlugSceneRNService.class.getName());

        // 插件化场景路由实现
        mPlugSceneRNRouter = (IPlugSceneRNRouter) MicroContext.getService(AbsPlugSceneRNRouterService.class.getName());
    }

    @Override
    public void initialize() {
        // Registering here ties onHostResume, onHostPause and onHostDestroy to host events;
        // without this call the presenter is never created and none of the services are torn down.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    /**
     * Fetches one page of execution logs for a single device in the current family and returns
     * them through toExecuteItemJson. A null result or any error invokes failCallback with no
     * arguments, so the error code and message never reach JavaScript.
     */
    @ReactMethod
    public void getDeviceLog(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        // The family id comes from ScenePanelUtils on every call rather than from the JavaScript
        // payload.
        long gid = ScenePanelUtils.Companion.getFamilyId();
        String devId = dataMap.getString("devId");
        // JavaScript numbers arrive as doubles, and longValue truncates toward zero, so a
        // startTime of 1500.9 becomes 1500. endTime and lastRecordTime go through the same
        // conversion.
        long startTime = Double.valueOf(dataMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(dataMap.getDouble("endTime")).longValue();
        // size, lastId and lastRecordTime are passed unchanged to whichever service ends up
        // handling the request.
        int size = dataMap.getInt("size");
        String lastId = dataMap.getString("lastId");
        long lastRecordTime = Double.valueOf(dataMap.getDouble("lastRecordTime")).longValue();
        // The plugin is asked first, and its return value decides the routing. Any value other
        // than NOT_HANDLED means the plugin owns the request and its callback delivers the answer,
        // so the fallback is skipped. A null plugin short-circuits the || and goes straight to the
        // fallback.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getDeviceLog(gid, devId, startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList result) {
                // A null ExecuteLogList counts as failure even though the service reported
                // success.
                if (result != null) {
                    List<ExecuteLogItem> items = result.getDatas();
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    successCallback.invoke(sceneAndAutoModel.toExecuteItemJson(items));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // Fallback through the scene log service with the same arguments and the same result
            // conversion as the plugin branch, so the JavaScript result does not depend on which
            // layer answered.
            ScenePanelUtils.Companion.getSceneLogService().getDeviceExecuteLogs(gid, devId, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                @Override
                public void onSuccess(ExecuteLogList result) {
                    if (result != null) {
                        List<ExecuteLogItem> items = result.getDatas();
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        successCallback.invoke(sceneAndAutoModel.toExecuteItemJson(items));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    failCallback.invoke();
                }
            });
        }
    }

    /**
     * Same plugin-first paging flow as getDeviceLog, but for scene executions across the whole
     * family, so no devId is read from dataMap.
     */
    @ReactMethod
    public void getSceneLog(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        long gid = ScenePanelUtils.Companion.getFamilyId();
        long startTime = Double.valueOf(dataMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(dataMap.getDouble("endTime")).longValue();
        int size = dataMap.getInt("size");
        String lastId = dataMap.getString("lastId");
        long lastRecordTime = Double.valueOf(dataMap.getDouble("lastRecordTime")).longValue();
        // Plugin routing as in getDeviceLog: only NOT_HANDLED or a missing plugin lets the
        // fallback run.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getSceneLog(gid, startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList result) {
                if (result != null) {
                    List<ExecuteLogItem> items = result.getDatas();
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    successCallback.invoke(sceneAndAutoModel.toExecuteItemJson(items));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // The fallback uses getSceneExecuteLogs, and its success and failure handling mirror
            // the plugin callback above.
            ScenePanelUtils.Companion.getSceneLogService().getSceneExecuteLogs(gid, startTime, endTime, size, lastId, lastRecordTime, new com.calverex.smart.scene.api.IResultCallback<ExecuteLogList>() {
                @Override
                public void onSuccess(ExecuteLogList result) {
                    if (result != null) {
                        List<ExecuteLogItem> items = result.getDatas();
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        successCallback.invoke(sceneAndAutoModel.toExecuteItemJson(items));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    failCallback.invoke();
                }
            });
        }
    }

    /**
     * Fetches execution detail entries for one scene between startTime and endTime. returnType is
     * forwarded as an int to both services, and results are converted with toExecuteDetailJson
     * rather than toExecuteItemJson.
     */
    @ReactMethod
    public void getLogDetail(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        long gid = ScenePanelUtils.Companion.getFamilyId();
        String sceneId = dataMap.getString("sceneId");
        long startTime = Double.valueOf(dataMap.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(dataMap.getDouble("endTime")).longValue();
        int returnType = dataMap.getInt("returnType");
        // The plugin result is a plain list here, so no getDatas unwrapping is needed before
        // conversion.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getLogDetail(gid, sceneId, startTime, endTime, returnType, new IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onSuccess(List<ExecuteLogDetail> result) {
                if (result != null) {
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    successCallback.invoke(sceneAndAutoModel.toExecuteDetailJson(result));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessag) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // The fallback asks the log service for event execution logs with the same five
            // arguments.
            ScenePanelUtils.Companion.getSceneLogService().getEventExecuteLogs(gid, sceneId, startTime, endTime, returnType, new com.calverex.smart.scene.api.IResultCallback<List<ExecuteLogDetail>>() {
                @Override
                public void onSuccess(List<ExecuteLogDetail> result) {
                    if (result != null) {
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        successCallback.invoke(sceneAndAutoModel.toExecuteDetailJson(result));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessag) {
                    failCallback.invoke();
                }
            });
        }
    }

    /**
     * Returns the family scenes that reference devId in any condition or action and are not marked
     * invalid, converted by buildSceneAndAutoMap.
     */
    @ReactMethod
    public void getSceneAndAuto(String devId, final Callback successCallback, final Callback failCallback) {
        // TextUtils.isEmpty covers both a null and an empty devId; failCallback fires before any
        // service is touched, which also keeps hasDevice from being called with an empty id.
        if (TextUtils.isEmpty(devId)) {
            failCallback.invoke();
            L.e(TAG, "DevId is null from RN!");
            return;
        }
        // The plugin receives devId as well, but its results are still filtered on the client by
        // the same rule as the fallback.
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getSceneAndAuto(devId, ScenePanelUtils.Companion.getFamilyId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                if (result != null) {
                    List<NormalScene> rtList = new ArrayList<>();
                    for (NormalScene normalScene : result) {
                        // A scene is kept only if hasDevice finds devId and its outOfWork value
                        // differs from the invalid state type. For example, a scene whose action
                        // targets devId but whose outOfWork equals the SCENE_STATE_INVALID type is
                        // dropped. An empty filtered list still goes to successCallback.
                        if (hasDevice(normalScene, devId)
                                && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                            rtList.add(normalScene);
                        }
                    }
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    successCallback.invoke(sceneAndAutoModel.buildSceneAndAutoMap(rtList));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // The fallback loads every scene of the family with getScenes and applies the same
            // device and validity filter locally.
            ScenePanelUtils.Companion.getSceneBaseService().getScenes(ScenePanelUtils.Companion.getFamilyId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                @Override
                public void onSuccess(List<NormalScene> result) {
                    if (result != null) {
                        List<NormalScene> rtList = new ArrayList<>();
                        for (NormalScene normalScene : result) {
                            if (hasDevice(normalScene, devId)
                                    && normalScene.getOutOfWork() != SceneStatusType.SCENE_STATE_INVALID.getType()) {
                                rtList.add(normalScene);
                            }
                        }
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        successCallback.invoke(sceneAndAutoModel.buildSceneAndAutoMap(rtList));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                    failCallback.invoke();
                }
            });
        }
    }

    /**
     * Like getSceneAndAuto, but with no device or validity filter: every scene returned is passed
     * to buildSceneAndAutoMap.
     */
    @ReactMethod
    public void getAllSceneAndAuto(final Callback successCallback, final Callback failCallback) {
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getAllSceneAndAuto(ScenePanelUtils.Companion.getFamilyId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                if (result != null) {
                    SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                    successCallback.invoke(sceneAndAutoModel.buildSceneAndAutoMap(result));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // The fallback uses the same getScenes call as getSceneAndAuto, which keeps the two
            // methods consistent in what they list.
            ScenePanelUtils.Companion.getSceneBaseService().getScenes(ScenePanelUtils.Companion.getFamilyId(), new com.calverex.smart.scene.api.IResultCallback<List<NormalScene>>() {
                @Override
                public void onSuccess(List<NormalScene> result) {
                    if (result != null) {
                        SceneAndAutoModel sceneAndAutoModel = new SceneAndAutoModel();
                        successCallback.invoke(sceneAndAutoModel.buildSceneAndAutoMap(result));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                    failCallback.invoke();
                }
            });
        }
    }

    /**
     * Turns a scene on or off. The plugin gets isOpen in one call, while the fallback picks a
     * separate service method. Only a null Boolean counts as failure, so a result of false still
     * reaches successCallback unchanged.
     */
    @ReactMethod
    public void enableScene(String sceneId, boolean isOpen, final Callback successCallback, final Callback failCallback) {
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.enableScene(sceneId, isOpen, new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result != null) {
                    successCallback.invoke(result);
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // isOpen true calls enableScene and false calls disableScene; both branches share
            // identical callback handling.
            if (isOpen) {
                ScenePanelUtils.Companion.getSceneBaseService().enableScene(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result != null) {
                            successCallback.invoke(result);
                        } else {
                            failCallback.invoke();
                        }
                    }

                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                        failCallback.invoke();
                    }
                });
            } else {
                ScenePanelUtils.Companion.getSceneBaseService().disableScene(sceneId, new com.calverex.smart.scene.api.IResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result != null) {
                            successCallback.invoke(result);
                        } else {
                            failCallback.invoke();
                        }
                    }

                    @Override
                    public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                        failCallback.invoke();
                    }
                });
            }
        }
    }

    /**
     * Reports whether one scene is enabled, keyed by its id, using the plugin first and
     * getSceneById as the fallback.
     */
    @ReactMethod
    public void getAutoStatus(String sceneId, final Callback successCallback, final Callback failCallback) {
        if (mPlugSceneRNApi == null || mPlugSceneRNApi.getAutoStatus(ScenePanelUtils.Companion.getFamilyId(), sceneId, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene result) {
                if (result != null) {
                    // The map holds a single entry and is passed on as its toString text. For
                    // sceneId abc and an enabled scene that text is {abc=true}, and that string is
                    // what mapStringToWritable receives.
                    Map<String, Object> autoStatusMap = new HashMap<String, Object>();
                    autoStatusMap.put(sceneId, result.isEnabled());
                    successCallback.invoke(TRCTCommonUtil.mapStringToWritable(autoStatusMap.toString()));
                } else {
                    failCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                failCallback.invoke();
            }
        }) == PlugSceneResponse.NOT_HANDLED) {
            // The fallback looks the scene up by family id and scene id, then builds the same
            // single-entry result.
            ScenePanelUtils.Companion.getSceneBaseService().getSceneById(ScenePanelUtils.Companion.getFamilyId(), sceneId, new com.calverex.smart.scene.api.IResultCallback<NormalScene>() {
                @Override
                public void onSuccess(NormalScene result) {
                    if (result != null) {
                        Map<String, Object> autoStatusMap = new HashMap<String, Object>();
                        autoStatusMap.put(sceneId, result.isEnabled());
                        successCallback.invoke(TRCTCommonUtil.mapStringToWritable(autoStatusMap.toString()));
                    } else {
                        failCallback.invoke();
                    }
                }

                @Override
                public void onError(@Nullable String errorCode, @Nullable String errorMessag) {
                    failCallback.invoke();
                }
            });
        }
    }

    public void createAuto(ReadableMap readableMap) {

    }

    public void deleteAuto(ReadableMap readableMap) {

    }

    public void createScene(ReadableMap readableMap) {

    }

    /**
     * Opens the condition editor with dataMap as a plain map and reports the result through the
     * callbacks. If both routers are null, nothing is opened and neither callback fires.
     */
    @ReactMethod
    public void editCondition(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        // Read once, up front. Both routes pass it through requireNonNull, so a call made with no
        // current activity throws NullPointerException before any routing happens.
        Activity activity = getCurrentActivity();
        // One adapter serves both routes so JavaScript gets the same contract from plugin and
        // fallback. Success with a non-null first argument forwards that argument. Success with no
        // argument or a null first argument is treated as failure. Any exception raised while
        // invoking is caught and turned into failCallback, and failure arguments are discarded.
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(args[0]);
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        // toHashMap turns the ReadableMap into a HashMap for the router. A result other than
        // NOT_HANDLED means the plugin router accepted the request and will answer through the
        // adapter.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editCondition(Objects.requireNonNull(activity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }

        if (mSceneRouteService != null) {
            // The fallback's callback type differs from the plugin one, so it is bridged by
            // forwarding both outcomes to the shared adapter unchanged.
            mSceneRouteService.handleParamsRouteWithResult(Objects.requireNonNull(activity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Same routing and callback contract as editCondition, but the fallback route is
     * handleParamsRouteLegacy.
     */
    @ReactMethod
    public void createCondition(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(args[0]);
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        // A handled plugin result returns at once, so the route service is reached only after
        // NOT_HANDLED or when no plugin router exists.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createCondition(Objects.requireNonNull(activity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }

        if (mSceneRouteService != null) {
            mSceneRouteService.handleParamsRouteLegacy(Objects.requireNonNull(activity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    public void openRecommendSceneDetail(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        L.w(TAG, "openRecommendSceneDetail impl transfer to ThingUniPlugin");
    }

    /**
     * Same plugin-first pattern and adapter contract as editCondition; the fallback opens the page
     * through handleOpenPanelWithResult.
     */
    @ReactMethod
    public void openPreConditionPage(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        final Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(args[0]);
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        // The activity passed to the router is the one read at the start of the call, not a fresh
        // lookup.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.openPreConditionPage(Objects.requireNonNull(activity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }

        if (mSceneRouteService != null) {
            mSceneRouteService.handleOpenPanelWithResult(Objects.requireNonNull(activity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Unlike the map-based calls, dataMap is converted with readableMapToMap and serialized to a
     * JSON string before routing. The adapter ignores any payload: success calls successCallback
     * with no arguments, and failure calls failCallback with none.
     */
    @ReactMethod
    public void bindSigMeshBtn(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        // The JSON string is built separately for each route, so serialization runs a second time
        // only when the fallback is reached.
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.bindSigMeshBtn(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.handleUrlRouteCompat(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * This method and editManualWithoutGateway are the calls whose adapter forwards failure data:
     * a non-null first failure argument is converted with toWritableData and passed to
     * failCallback, so JavaScript can read failure details here.
     */
    @ReactMethod
    public void createManualWithoutGateway(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            // Success payloads are converted with toWritableData before crossing
                            // to JavaScript instead of being passed as the raw object.
                            successCallback.invoke(TRCTCommonUtil.toWritableData(args[0]));
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                // failure2 is logged by the adapter. A failure from the fallback route is logged
                // as failure1 first, so the two tags show which layer reported it.
                L.d(TAG, "createManualWithoutGateway failure2: " + Arrays.deepToString(args));
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (failCallback != null) {
                            failCallback.invoke(TRCTCommonUtil.toWritableData(args[0]));
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }
        };

        // Serialized once and reused by both routes.
        String data = JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap));
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createManualWithoutGateway(Objects.requireNonNull(activity), data, pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            // The fallback route for creation is handleUrlRoute, fed the same JSON string as the
            // plugin.
            mSceneRouteService.handleUrlRoute(Objects.requireNonNull(activity), data, new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    L.d(TAG, "createManualWithoutGateway failure1: " + Arrays.deepToString(args));
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Mirror of createManualWithoutGateway, with the same success and failure conversion, using
     * handleUrlRouteForEdit as the fallback. Here the JSON is serialized per route rather than
     * once.
     */
    @ReactMethod
    public void editManualWithoutGateway(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(TRCTCommonUtil.toWritableData(args[0]));
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                // The failure2 and failure1 tags play the same role as in
                // createManualWithoutGateway.
                L.d(TAG, "editManualWithoutGateway failure2: " + Arrays.deepToString(args));
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (failCallback != null) {
                            failCallback.invoke(TRCTCommonUtil.toWritableData(args[0]));
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }
        };

        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editManualWithoutGateway(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.handleUrlRouteForEdit(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    L.d(TAG, "editManualWithoutGateway failure1: " + Arrays.deepToString(args));
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Opens the action creation flow with dataMap as a map. The adapter forwards a non-null first
     * success argument unchanged and sends failures without data.
     */
    @ReactMethod
    public void createAction(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        final Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                // success1 and failure1 come from the fallback layer, success2 and failure2 from
                // the adapter, so a result from the fallback route is logged twice.
                L.d(TAG, "createAction success2: " + Arrays.deepToString(args));
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(args[0]);
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                L.d(TAG, "createAction failure2: " + Arrays.deepToString(args));
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.createAction(Objects.requireNonNull(activity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.handleParamsRouteShort(Objects.requireNonNull(activity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    L.d(TAG, "createAction success1: " + Arrays.deepToString(args));
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    L.d(TAG, "createAction failure1: " + Arrays.deepToString(args));
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Returns the extras the hosting activity was started with under panel_transmission. If there
     * is no current activity, neither callback is invoked.
     */
    @ReactMethod
    public void getInititalExtraInfo(final Callback successCallback, final Callback failCallback) {
        if (getCurrentActivity() != null) {
            WritableMap writableMap = new WritableNativeMap();
            Bundle bundle = getCurrentActivity().getIntent().getBundleExtra("panel_transmission");
            if (bundle != null) {
                // Arguments.fromBundle replaces the empty map, so the result starts from the
                // bundle's contents.
                writableMap = Arguments.fromBundle(bundle);
                // executorProperty is expected as JSON object text. It is parsed and put back as a
                // nested map under the same key. If reading or parsing throws, the error is logged
                // and the original value stays, so JavaScript may see either a map or a string.
                if (writableMap.hasKey("executorProperty")) {
                    try {
                        writableMap.putMap("executorProperty", Arguments.makeNativeMap(JSON.parseObject(writableMap.getString("executorProperty"), new TypeReference<Map<String, Object>>() {
                        })));
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
                // dps is handled the same way as executorProperty, independently, so one key can
                // fail to parse while the other succeeds.
                if (writableMap.hasKey("dps")) {
                    try {
                        writableMap.putMap("dps", Arguments.makeNativeMap(JSON.parseObject(writableMap.getString("dps"), new TypeReference<Map<String, Object>>() {
                        })));
                    } catch (Exception e) {
                        L.e(TAG, e.getMessage(), e);
                    }
                }
            } else {
                // Without panel_transmission the map holds only one entry, so JavaScript receives
                // taskPosition set to -1.
                writableMap.putInt("taskPosition", -1);
            }
            successCallback.invoke(writableMap);
        }
    }

    /**
     * Same flow as createAction without the logging; the fallback is handleParamsRoute, and
     * success forwards the first argument unchanged.
     */
    @ReactMethod
    public void editAction(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(args[0]);
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.editAction(Objects.requireNonNull(activity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            mSceneRouteService.handleParamsRoute(Objects.requireNonNull(activity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Like bindSigMeshBtn: the payload travels as a JSON string and success is reported with no
     * arguments. The fallback is handleUrlRouteShort.
     */
    @ReactMethod
    public void clearActionInDev(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity activity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                if (successCallback != null) {
                    successCallback.invoke();
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.clearActionInDev(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }

        if (mSceneRouteService != null) {
            mSceneRouteService.handleUrlRouteShort(Objects.requireNonNull(activity), JSON.toJSONString(TRCTCommonUtil.readableMapToMap(dataMap)), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Packs an edited action into a Bundle, hands it to one of three consumers, then finishes the
     * current activity. Nothing is reported back to JavaScript.
     */
    @ReactMethod
    public void saveSceneAction(ReadableMap map) {
        Bundle bundle = new Bundle();
        // devId, taskPosition and actionExcutor are copied directly. executorProperty,
        // extraProperty and actionDisplayNew must be present as maps, because toHashMap is called
        // on them without a null check; each is stored as a JSON string rather than a nested
        // bundle.
        bundle.putString("devId", map.getString("devId"));
        bundle.putInt("taskPosition", map.getInt("taskPosition"));
        bundle.putString("actionExcutor", map.getString("actionExcutor"));
        bundle.putString("executorProperty", JSON.toJSONString(map.getMap("executorProperty").toHashMap()));
        bundle.putString("extraProperty", JSON.toJSONString(map.getMap("extraProperty").toHashMap()));
        ReadableMap actionDisplayNew = map.getMap("actionDisplayNew");
        JSON.toJSONString(actionDisplayNew);
        bundle.putString("actionDisplayNew", JSON.toJSONString(actionDisplayNew.toHashMap()));
        // Defaults to false and is set only from the activity extras below; it chooses the route
        // service over UrlRouter.
        boolean internalBiz = false;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            // bizType and internalBiz come from panel_transmission when the activity carries that
            // bundle, otherwise from extraInfo. extraInfo is not read when panel_transmission
            // exists, even if that bundle lacks these keys. bizType must be stored as an Integer
            // for the cast to succeed.
            Bundle panelBundle = currentActivity.getIntent().getBundleExtra("panel_transmission");
            if (panelBundle != null) {
                if (panelBundle.get("bizType") != null) {
                    bundle.putInt("bizType", (Integer) panelBundle.get("bizType"));
                }
                if (panelBundle.get("internalBiz") != null) {
                    internalBiz = panelBundle.getBoolean("internalBiz");
                }
            } else {
                panelBundle = currentActivity.getIntent().getBundleExtra("extraInfo");
                if (panelBundle != null) {
                    if (panelBundle.get("bizType") != null) {
                        bundle.putInt("bizType", (Integer) panelBundle.get("bizType"));
                    }
                    if (panelBundle.get("internalBiz") != null) {
                        internalBiz = panelBundle.getBoolean("internalBiz");
                    }
                }
            }
        }
        // The plugin takes precedence. When it handles the bundle, the activity is finished here
        // and the method returns, so the finish at the end does not run a second time.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi.saveSceneAction(bundle) != PlugSceneResponse.NOT_HANDLED) {
            L.i(TAG, "saveSceneAction by PlugSceneRNApi");
            if (currentActivity != null) {
                currentActivity.finish();
            }
            return;
        }
        // The route service is used only when internalBiz is true and the service exists;
        // otherwise UrlRouter opens the createRNSceneTask target with the bundle as extras.
        if (internalBiz && mSceneRouteService != null) {
            L.i(TAG, "saveSceneAction by SceneRouteService");
            //针对mSceneRouteService的容错处理
            if (mSceneRouteService == null || getCurrentActivity() == null) {
                L.e(TAG, "saveSceneAction, mSceneRouteService attachContext not invoked!!!");
            } else {
                try {
                    // Attaches the activity current at this moment, which can differ from the one
                    // seen by the constructor, before the bundle is routed. An exception is logged
                    // and routing still proceeds.
                    mSceneRouteService.attachContext(Objects.requireNonNull(getCurrentActivity()));
                } catch (Exception e) {
                    L.e(TAG, "saveSceneAction, mSceneRouteService attachContext failed. " + e.getMessage(), e);
                }
            }
            // Both callbacks are empty, so the outcome of this route is not observed.
            // requireNonNull throws if no activity is current at this point.
            mSceneRouteService.handleBundleRoute(Objects.requireNonNull(getCurrentActivity()), bundle, new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... objects) {

                }

                @Override
                public void onFailure(@NonNull Object... objects) {

                }
            });
        } else {
            L.i(TAG, "saveSceneAction by UrlRouter target: createRNSceneTask");
            // The route is built on the application context rather than the activity that is about
            // to be finished.
            UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext().getApplicationContext(), "createRNSceneTask").putExtras(bundle));
        }
        // Closes the editing page after either the route service or the UrlRouter path.
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /**
     * Opens a dialog through the routers with dataMap as a map. The success payload is turned into
     * text with toString and parsed by jsonToWritable, so it must be JSON text or an object whose
     * toString yields JSON; a parse exception ends in failCallback through the catch.
     */
    @ReactMethod
    public void showColorfulDialog(ReadableMap dataMap, final Callback successCallback, final Callback failCallback) {
        Activity currentActivity = getCurrentActivity();
        com.calverex.smart.scene.edit.plug.api.rn.Callback pluginCompatCallback = new com.calverex.smart.scene.edit.plug.api.rn.Callback() {
            @Override
            public void onSuccess(@NonNull Object... args) {
                try {
                    if (args.length > 0 && args[0] != null) {
                        if (successCallback != null) {
                            successCallback.invoke(TRCTCommonUtil.jsonToWritable(args[0].toString()));
                        }
                    } else if (failCallback != null) {
                        failCallback.invoke();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (failCallback != null) {
                        failCallback.invoke();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Object... args) {
                if (failCallback != null) {
                    failCallback.invoke();
                }
            }
        };
        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter.showColorfulDialog(Objects.requireNonNull(currentActivity), dataMap.toHashMap(), pluginCompatCallback) != PlugSceneResponse.NOT_HANDLED) {
            return;
        }
        if (mSceneRouteService != null) {
            // The fallback for the dialog is handleRouteToSceneList, bridged to the same adapter.
            mSceneRouteService.handleRouteToSceneList(Objects.requireNonNull(currentActivity), dataMap.toHashMap(), new com.calverex.smart.scene.business.service.Callback() {
                @Override
                public void onSuccess(@NonNull Object... args) {
                    pluginCompatCallback.onSuccess(args);
                }

                @Override
                public void onFailure(@NonNull Object... args) {
                    pluginCompatCallback.onFailure(args);
                }
            });
        }
    }

    /**
     * Creates the presenter at most once. It needs a current activity and an active catalyst
     * instance, so a resume before the bridge is ready is skipped and the check runs again on the
     * next resume.
     */
    @Override
    public void onHostResume() {
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new ThingRCScenePresenter(getReactApplicationContext());
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // The presenter is set to null after onDestroy so a later resume can build a fresh one.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        // detachContext needs the current activity. When none exists, requireNonNull throws, the
        // exception is logged, and onDestroy still runs on the route service.
        if (mSceneRouteService != null) {
            try {
                mSceneRouteService.detachContext(Objects.requireNonNull(getCurrentActivity()));
            } catch (Exception e) {
                L.e(TAG, e.getMessage(), e);
            }
            mSceneRouteService.onDestroy();
        }

        // Only the abstract base service types expose onDestroy, so other implementations of the
        // plugin interfaces are not told about the teardown.
        if (mPlugSceneRNApi != null && mPlugSceneRNApi instanceof AbsPlugSceneRNService) {
            ((AbsPlugSceneRNService) mPlugSceneRNApi).onDestroy();
        }

        if (mPlugSceneRNRouter != null && mPlugSceneRNRouter instanceof AbsPlugSceneRNRouterService) {
            ((AbsPlugSceneRNRouterService) mPlugSceneRNRouter).onDestroy();
        }
    }

    /**
     * JavaScript finds the module by this string, which differs from both the class name and TAG;
     * changing it changes the name every JavaScript caller must use.
     */
    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }

    /**
     * Scans conditions first and actions only if no condition matched, stopping at the first
     * entity id equal to devId. Example: conditions with entity ids x and y, one action with id d,
     * and devId d give false after the condition loop, then true in the action loop. Null
     * condition or action lists are skipped.
     */
    private Boolean hasDevice(NormalScene normalScene, String devId) {
        boolean result = false;
        if (normalScene.getConditions() != null) {
            for (SceneCondition sceneCondition : normalScene.getConditions()) {
                if (TextUtils.equals(sceneCondition.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }
        if (!result && normalScene.getActions() != null) {
            for (SceneAction sceneAction : normalScene.getActions()) {
                if (TextUtils.equals(sceneAction.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
