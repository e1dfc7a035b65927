/*
 * Connects a React Native scene panel to native scene services. Each @ReactMethod reads its
 * arguments from JavaScript and calls one of two kinds of service: the RN route service, which
 * opens native pages and dialogs, or the scene and log services reached through
 * SceneServiceProvider.accessor, scoped to the current home id. It reports back through the
 * success or failure Callback it was given. Scene lists, statuses and logs are converted by
 * SceneDataConverter or JsonBridgeUtils before they cross the bridge. The lifecycle listener
 * registered in initialize creates the presenter on resume and releases it, along with the route
 * service, on destroy.
 */
package com.tuya.smart.rnplugin.tyrctscenepanelmanager.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
import com.tuya.smart.rnplugin.tyrctscenepanelmanager.ITYRCTScenePanelManagerSpec;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.business.service.RNRouterService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.log.ExecuteLogDetail;
import com.calverex.smart.scene.model.log.ExecuteLogItem;
import com.calverex.smart.scene.model.log.ExecuteLogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import com.calverex.smart.api.router.UrlRouter;
import unnamed.JsonBridgeUtils;
import unnamed.SceneDataConverter;
import unnamed.ScenePanelPresenter;
import unnamed.SceneServiceProvider;
import com.calverex.smart.scene.business.util.MicroServiceUtil;

public class TYRCTScenePanelManager extends ReactContextBaseJavaModule implements ITYRCTScenePanelManagerSpec , LifecycleEventListener {
    private static final String TAG = "TYRCTScenePanelManager";
    /**
     * Created lazily in onHostResume and reset to null in onHostDestroy, so the next resume builds
     * a fresh one; nothing else in this class reads it.
     */
    private ScenePanelPresenter mPresenter;

    /**
     * Fetched once when the module is constructed. Every route-opening method does nothing, and
     * calls neither callback, when this is null. onHostDestroy calls its onDestroy but leaves the
     * field set.
     */
    private RNRouterService mSceneRouteService = MicroServiceUtil.instance.getRNRouterService();

    public TYRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * A scene matches when any condition or any action targets devId. Actions are scanned only if
     * no condition matched, and null condition or action lists are skipped. TextUtils.equals
     * treats two nulls as equal, which is why getSceneAndAuto rejects an empty devId before
     * calling this.
     */
    private Boolean hasDevice(NormalScene scene, String devId) {
        boolean result = false;
        if (scene.getConditions() != null) {
            for (SceneCondition sceneCondition : scene.getConditions()) {
                if (TextUtils.equals(sceneCondition.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }

        if (!result && scene.getActions() != null) {
            for (SceneAction sceneAction : scene.getActions()) {
                if (TextUtils.equals(sceneAction.getEntityId(), devId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @ReactMethod
    public void createAction(ReadableMap rnPageParam, final Callback successCallback, final Callback failureCallback) {
        if (mSceneRouteService != null) {
            // The page parameters are handed over as a plain HashMap. The native side answers
            // through this callback, typically after the user leaves the opened page.
            mSceneRouteService.openRouteAsync(getCurrentActivity(), rnPageParam.toHashMap(), new com.tuya.smart.scene.business.service.Callback() {

                @Override
                public void onSuccess(Object... args) {
                    try {
                        // The route passes its results as one Object[] wrapped in the varargs, so
                        // the real value is args[0][0]. An empty args array or a non-array first
                        // argument throws, and the catch below turns that into a failure callback.
                        // For example, args = { new Object[]{ map } } gives the success callback
                        // that map.
                        if (args[0] != null && ((Object[]) args[0]).length > 0 && ((Object[]) args[0])[0] != null) {
                            Object result = ((Object[]) args[0])[0];
                            if (successCallback != null) {
                                successCallback.invoke(result);
                            }
                        } else {
                            if (failureCallback != null) {
                                failureCallback.invoke();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (failureCallback != null) {
                            failureCallback.invoke();
                        }
                    }

                }

                @Override
                public void onFailure(Object... args) {
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            });
        }
    }

    /**
     * The callback parameters arrive as (first, second) from JavaScript. The route's result goes
     * to the first one, and the no-argument calls go to the second.
     */
    @ReactMethod
    public void editAction(ReadableMap rnPageParam, final Callback failureCallback, final Callback successCallback) {
        if (mSceneRouteService != null) {
            // Uses openRouteSilently instead of openRouteAsync. Otherwise the result unpacking
            // matches createAction, with the callback roles taken by parameter position.
            mSceneRouteService.openRouteSilently(getCurrentActivity(), rnPageParam.toHashMap(), new com.tuya.smart.scene.business.service.Callback() {

                @Override
                public void onFailure(Object... args) {
                    if (successCallback != null) {
                        successCallback.invoke();
                    }
                }

                @Override
                public void onSuccess(Object... args) {
                    try {
                        if (args[0] != null && ((Object[]) args[0]).length > 0 && ((Object[]) args[0])[0] != null) {
                            Object result = ((Object[]) args[0])[0];
                            if (failureCallback != null) {
                                failureCallback.invoke(result);
                            }
                        } else {
                            if (successCallback != null) {
                                successCallback.invoke();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (successCallback != null) {
                            successCallback.invoke();
                        }
                    }

                }
            });
        }
    }

    @ReactMethod
    public void enableScene(String id, boolean isEnable, final Callback successCallback, final Callback failureCallback) {
        // Both branches share the same result handling; only the service call differs. A null
        // Boolean from the service counts as failure, while a false value is still passed to the
        // success callback.
        if (isEnable) {
            SceneServiceProvider.accessor.getSceneService().enableScene(id, new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean != null)
                        successCallback.invoke(aBoolean);
                    else
                        failureCallback.invoke();
                }

                @Override
                public void onError(@Nullable String s, @Nullable String s1) {
                    failureCallback.invoke();
                }
            });
        } else {
            SceneServiceProvider.accessor.getSceneService().disableScene(id, new IResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (aBoolean != null)
                        successCallback.invoke(aBoolean);
                    else
                        failureCallback.invoke();                }

                @Override
                public void onError(@Nullable String s, @Nullable String s1) {
                    failureCallback.invoke();
                }
            });
        }
    }

    /**
     * This string is the name JavaScript uses to reach the module in NativeModules, so it must
     * match what the RN side imports.
     */
    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }

    @ReactMethod
    public void getAllSceneAndAuto(final Callback successCallback, final Callback failureCallback) {
        // Returns every scene in the current home, with no filtering, unlike getSceneAndAuto.
        SceneServiceProvider.accessor.getSceneService().getSceneList(SceneServiceProvider.accessor.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> list) {
                if(list != null) {
                    SceneDataConverter sceneDataConverter = new SceneDataConverter();
                    // A fresh converter is made for each response; the converted list is what the
                    // JS side receives.
                    successCallback.invoke(sceneDataConverter.convertScenes(list));
                }else{
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String s, @Nullable String s1) {
                failureCallback.invoke();
            }
        });
    }

    @ReactMethod
    public void getAutoStatus(final String id, final Callback successCallback, final Callback failureCallback) {
        // Fetches the full scene detail only to read its enabled flag.
        SceneServiceProvider.accessor.getSceneService().getSceneDetail(SceneServiceProvider.accessor.getHomeId(), id, new IResultCallback<NormalScene>() {
            @Override
            public void onSuccess(NormalScene normalScene) {
                if (normalScene != null) {
                    // Builds a one-entry map keyed by the requested scene id, so the JS side looks
                    // up its own id in the answer.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put(id, normalScene.isEnabled());
                    successCallback.invoke(JsonBridgeUtils.stringToMap(resultMap.toString()));
                } else {
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String s, @Nullable String s1) {
                failureCallback.invoke();
            }
        });

    }

    @ReactMethod
    public void getDeviceLog(ReadableMap map, final Callback successCallback, final Callback failureCallback) {
        String devId = map.getString("devId");
        // Bridged numbers arrive as doubles; longValue drops any fraction, so 1500.9 becomes 1500.
        // Times and lastRecordTime are passed on as longs.
        long startTime = Double.valueOf(map.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(map.getDouble("endTime")).longValue();
        // size, lastId and lastRecordTime page through the log. A caller passes back the last
        // item's id and record time to fetch the next page.
        int size = map.getInt("size");
        String lastId = map.getString("lastId");
        long lastRecordTime = Double.valueOf(map.getDouble("lastRecordTime")).longValue();

        SceneServiceProvider.accessor.getLogService().getDeviceLogList(SceneServiceProvider.accessor.getHomeId(), devId, startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    // Only the item list of the page is converted and returned; other fields of
                    // ExecuteLogList are not sent to JavaScript.
                    List<ExecuteLogItem> lists = executeLogList.getDatas();
                    SceneDataConverter sceneDataConverter = new SceneDataConverter();
                    successCallback.invoke(sceneDataConverter.convertLogItems(lists));
                } else {
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(String s, String s1) {
                failureCallback.invoke();
            }
        });
    }

    @ReactMethod
    public void getInititalExtraInfo(Callback successCallback, Callback errorCallback) {
        // Without a current activity, neither callback is invoked, so the JS promise or callback
        // stays pending.
        if (getCurrentActivity() != null) {
            WritableMap data = new WritableNativeMap();
            Bundle bundle = getCurrentActivity().getIntent().getBundleExtra("panel_transmission");
            // When the launching intent carries no panel_transmission bundle, the panel receives
            // only taskPosition = -1, which marks the absence of an existing task.
            if (bundle == null) {
                data.putInt("taskPosition", -1);
            } else {
                // Replaces the empty map with the bundle's contents. executorProperty travels as a
                // JSON string, as saveSceneAction writes it, so it is parsed back into a nested
                // map here.
                data = Arguments.fromBundle(bundle);
                String executorProperty = data.getString("executorProperty");
                try {
                    // If parsing fails, the exception is only logged and the raw string value
                    // stays in data, so the success callback still fires.
                    Map<String, Object> map = JSON.parseObject(executorProperty, Map.class);
                    data.putMap("executorProperty", Arguments.makeNativeMap(map));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            successCallback.invoke(data);
        }
    }

    @ReactMethod
    public void getLogDetail(ReadableMap map, final Callback successCallback, final Callback failureCallback) {
        String sceneId = map.getString("sceneId");
        long startTime = Double.valueOf(map.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(map.getDouble("endTime")).longValue();
        // returnType is forwarded unchanged to the log service, which decides the shape of the
        // detail records.
        int returnType = map.getInt("returnType");

        SceneServiceProvider.accessor.getLogService().getLogDetail(SceneServiceProvider.accessor.getHomeId(), sceneId, startTime, endTime, returnType, new IResultCallback<List<ExecuteLogDetail>>() {
            @Override
            public void onSuccess(List<ExecuteLogDetail> executeLogDetails) {
                if (executeLogDetails != null) {
                    SceneDataConverter sceneDataConverter = new SceneDataConverter();
                    successCallback.invoke(sceneDataConverter.convertLogDetails(executeLogDetails));
                } else {
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(String s, String s1) {
                failureCallback.invoke();
            }
        });
    }

    @ReactMethod
    public void getSceneAndAuto(final String devId, final Callback successCallback, final Callback failureCallback) {
        // An empty or null devId fails immediately, without a service call, so hasDevice never
        // compares against a missing id.
        if (TextUtils.isEmpty(devId)) {
            failureCallback.invoke();
            L.e(TAG, "DevId is null from RN!");
            return;
        }

        SceneServiceProvider.accessor.getSceneService().getSceneList(SceneServiceProvider.accessor.getHomeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> list) {
                if(list != null){
                    List<NormalScene> retList = new ArrayList<>();
                    // Filters the home's scenes to those whose conditions or actions mention this
                    // device, keeping the service's order.
                    for(NormalScene scene:list){
                        if(hasDevice(scene, devId)){
                            retList.add(scene);
                        }
                    }
                    SceneDataConverter sceneDataConverter = new SceneDataConverter();
                    successCallback.invoke(sceneDataConverter.convertScenes(retList));
                }else{
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(@Nullable String s, @Nullable String s1) {
                failureCallback.invoke();
            }
        });
    }

    @ReactMethod
    public void getSceneLog(ReadableMap map, final Callback successCallback, final Callback failureCallback) {
        long startTime = Double.valueOf(map.getDouble("startTime")).longValue();
        long endTime = Double.valueOf(map.getDouble("endTime")).longValue();
        int size = map.getInt("size");
        String lastId = map.getString("lastId");
        long lastRecordTime = Double.valueOf(map.getDouble("lastRecordTime")).longValue();

        // Same paging scheme as getDeviceLog, but it covers all scenes in the home rather than one
        // device.
        SceneServiceProvider.accessor.getLogService().getSceneLogList(SceneServiceProvider.accessor.getHomeId(), startTime, endTime, size, lastId, lastRecordTime, new IResultCallback<ExecuteLogList>() {
            @Override
            public void onSuccess(ExecuteLogList executeLogList) {
                if (executeLogList != null) {
                    List<ExecuteLogItem> lists = executeLogList.getDatas();
                    SceneDataConverter sceneDataConverter = new SceneDataConverter();
                    successCallback.invoke(sceneDataConverter.convertLogItems(lists));
                } else {
                    failureCallback.invoke();
                }
            }

            @Override
            public void onError(String s, String s1) {
                failureCallback.invoke();
            }
        });
    }

    @Override
    public void initialize() {
        // Registers this module for host lifecycle events; without it onHostResume and
        // onHostDestroy would never run.
        this.getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        // The presenter is created only once per resume cycle, and only when an activity exists
        // and the catalyst instance is active. Otherwise creation is retried on a later resume.
        if (mPresenter == null && getCurrentActivity() != null) {
            ReactApplicationContext reactContext = this.getReactApplicationContext();
            if (reactContext.hasActiveCatalystInstance()) {
                mPresenter = new ScenePanelPresenter(getReactApplicationContext());
            }
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Releases the presenter and clears it so a later resume can recreate it. The route
        // service is also told to clean up.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        if (mSceneRouteService != null)
            mSceneRouteService.onDestroy();
    }

    public void createAuto(ReadableMap pageRouteInfoMap) {

    }

    public void deleteAuto(ReadableMap pageRouteInfoMap) {

    }

    public void createScene(ReadableMap pageRouteInfoMap) {

    }

    @ReactMethod
    public void openPreConditionPage(ReadableMap rnPageParam, final Callback successCallback, final Callback failureCallback) {
        if (mSceneRouteService != null) {
            // Opens the route with openRouteWithParams; the result unpacking and failure handling
            // match createAction.
            mSceneRouteService.openRouteWithParams(getCurrentActivity(), rnPageParam.toHashMap(), new com.tuya.smart.scene.business.service.Callback() {

                @Override
                public void onSuccess(Object... args) {
                    try {
                        if (args[0] != null && ((Object[]) args[0]).length > 0 && ((Object[]) args[0])[0] != null) {
                            Object result = ((Object[]) args[0])[0];
                            if (successCallback != null) {
                                successCallback.invoke(result);
                            }
                        } else {
                            if (failureCallback != null) {
                                failureCallback.invoke();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (failureCallback != null) {
                            failureCallback.invoke();
                        }
                    }

                }

                @Override
                public void onFailure(Object... args) {
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            });
        }
    }

    @ReactMethod
    public void saveSceneAction(ReadableMap rnPageParam) {
        // Each value is copied into a Bundle for the native router. Nested maps are stored as JSON
        // strings so they fit in Bundle string extras. getInititalExtraInfo turns executorProperty
        // back into a map.
        Bundle data = new Bundle();
        data.putString("devId",rnPageParam.getString("devId"));
        data.putInt("taskPosition",rnPageParam.getInt("taskPosition"));
        data.putString("actionExcutor",rnPageParam.getString("actionExcutor"));
        data.putString("executorProperty", JSON.toJSONString(rnPageParam.getMap("executorProperty").toHashMap()));
        data.putString("extraProperty", JSON.toJSONString(rnPageParam.getMap("extraProperty").toHashMap()));
        ReadableMap actionDisplayNewMap = rnPageParam.getMap("actionDisplayNew");
        JSON.toJSONString(actionDisplayNewMap);
        data.putString("actionDisplayNew", JSON.toJSONString(actionDisplayNewMap.toHashMap()));
        // Starts the native createRNSceneTask route with the collected extras, then finishes the
        // current activity so the RN panel closes after handing the action over.
        UrlRouter.execute(UrlRouter.makeBuilder(getReactApplicationContext().getApplicationContext(), "createRNSceneTask")
                .putExtras(data));
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void showColorfulDialog(ReadableMap rnPageParam, final Callback successCallback, final Callback failureCallback) {
        if (mSceneRouteService != null) {
            // Opens the route with openRouteForResult. Unlike the other route methods, the
            // result's string form is converted to a WritableMap by
            // JsonBridgeUtils.stringToWritable before it is passed to JavaScript. A conversion
            // error is caught and reported as failure.
            mSceneRouteService.openRouteForResult(getCurrentActivity(), rnPageParam.toHashMap(), new com.tuya.smart.scene.business.service.Callback() {

                @Override
                public void onSuccess(Object... args) {
                    try {
                        if (args[0] != null && ((Object[]) args[0]).length > 0 && ((Object[]) args[0])[0] != null) {
                            Object result = ((Object[]) args[0])[0];
                            if (successCallback != null) {
                                successCallback.invoke(JsonBridgeUtils.stringToWritable(result.toString()));
                            }
                        } else {
                            if (failureCallback != null) {
                                failureCallback.invoke();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (failureCallback != null) {
                            failureCallback.invoke();
                        }
                    }

                }

                @Override
                public void onFailure(Object... args) {
                    if (failureCallback != null) {
                        failureCallback.invoke();
                    }
                }
            });
        }
    }
}
