/*
 * Wraps LightSceneBusiness calls for the SDK's callback types. Each failure passes the response's
 * error code and message on, and a null callback quietly drops the outcome. Two generic listener
 * factories serve calls whose result passes through unchanged; the condition and task device calls
 * instead map ids through ThingHomeSdk.getDataInstance() before answering. Each model owns one
 * LightSceneBusiness, and onDestroy hands the end of life on to it.
 */
package com.calverex.sdk.scene.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.light.android.scene.bean.ThingLightSceneBean;
import com.calverex.sdk.scene.business.LightSceneBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.calverex.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.calverex.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The light scene SDK's home-level calls (condition and task devices, default scene codes, light
 * schedules, scene order) over LightSceneBusiness; device and group ids in the answers are turned
 * into the beans that the app's data cache holds (ids it doesn't hold are dropped).
 */
public class LightSceneModel {
    /**
     * One business per model: every call of this model goes through it, and onDestroy is forwarded
     * to it.
     */
    private final LightSceneBusiness mBusiness = new LightSceneBusiness();

    /**
     * Adapts a typed SDK callback. The result type must match the business method's listener type
     * exactly, which is why the ArrayList-typed calls below write their own listener.
     */
    private static <T> Business.ResultListener<T> listener(IThingResultCallback<T> callback) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, T result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
    }

    /**
     * For calls answered with a Boolean. onSuccess carries no argument, so the caller learns only
     * that the request succeeded, whatever Boolean the answer held.
     */
    private static Business.ResultListener<Boolean> listener(IResultCallback callback) {
        return new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }

    /**
     * Takes List<?> so both an ArrayList<String> and a fastjson JSONArray fit. Each element goes
     * through String.valueOf, so a numeric id 12 is looked up as "12"; order is kept, and a null
     * list gives an empty list.
     */
    private static List<DeviceBean> devices(List<?> ids) {
        List<DeviceBean> beans = new ArrayList<>();
        if (ids != null) {
            for (Object id : ids) {
                // Asks the SDK data cache for each id, so the result reflects what is cached at
                // the moment the answer arrives.
                DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(String.valueOf(id));
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        return beans;
    }

    public void getConditionDevList(long homeId, IThingResultCallback<List<DeviceBean>> callback) {
        mBusiness.getConditionDeviceIds(homeId, new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> ids, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> ids, String apiName) {
                if (callback != null) {
                    // The ids are turned into beans only when a callback is present.
                    callback.onSuccess(devices(ids));
                }
            }
        });
    }

    public void getTaskDevList(long homeId, IThingResultCallback<SceneTaskGroupDevice> callback) {
        mBusiness.getActionDeviceIds(homeId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                SceneTaskGroupDevice taskGroupDevice = new SceneTaskGroupDevice();
                List<GroupBean> groups = new ArrayList<>();
                // A null answer is treated like an answer with no keys: both lists come out empty
                // and no exts are set.
                JSONArray groupIds = result == null ? null : result.getJSONArray("groupIds");
                if (groupIds != null) {
                    for (int i = 0; i < groupIds.size(); i++) {
                        // Group ids are read as longs with getLongValue, while device ids go
                        // through devices() as strings.
                        GroupBean bean = ThingHomeSdk.getDataInstance().getGroupBean(groupIds.getLongValue(i));
                        if (bean != null) {
                            groups.add(bean);
                        }
                    }
                }
                taskGroupDevice.setDevices(devices(result == null ? null : result.getJSONArray("deviceIds")));
                // setGoups is the setter this bean offers for the group list.
                taskGroupDevice.setGoups(groups);
                // exts is only set when the answer holds it. Each key's array becomes a string
                // list, e.g. {"k":["a","b"]} gives k mapped to [a, b].
                if (result != null && result.getJSONObject("exts") != null) {
                    Map<String, List<String>> exts = new java.util.HashMap<>();
                    JSONObject extObject = result.getJSONObject("exts");
                    for (String key : extObject.keySet()) {
                        exts.put(key, extObject.getJSONArray(key).toJavaList(String.class));
                    }
                    taskGroupDevice.setExts(exts);
                }
                if (callback != null) {
                    callback.onSuccess(taskGroupDevice);
                }
            }
        });
    }

    public void getDefaultSceneCode(long homeId, String code, IThingResultCallback<Map<String, SceneDefaultCodeBean>> callback) {
        // The map type matches the business listener exactly, so the generic adapter fits here.
        mBusiness.getDefaultSceneCode(homeId, code, listener(callback));
    }

    public void getLightingScheduleList(long homeId, String devId, IThingResultCallback<List<ScheduleBean>> callback) {
        // Written out because listener(callback) would give a ResultListener of List, which does
        // not match the ArrayList type getScheduleList takes.
        mBusiness.getScheduleList(homeId, devId, new Business.ResultListener<ArrayList<ScheduleBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ScheduleBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ScheduleBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void saveLightingSchedule(long homeId, ScheduleBean bean, IThingResultCallback<ScheduleBean> callback) {
        mBusiness.saveSchedule(homeId, bean, listener(callback));
    }

    public void enableLightingSchedule(long homeId, String thingUuid, boolean enabled, IResultCallback callback) {
        // Uses the IResultCallback adapter, so the Boolean in the answer is not passed on.
        mBusiness.enableSchedule(homeId, thingUuid, enabled, listener(callback));
    }

    public void deleteLightingSchedule(long homeId, String thingUuid, IResultCallback callback) {
        mBusiness.deleteSchedule(homeId, thingUuid, listener(callback));
    }

    public void lightingSceneSort(long homeId, String catalogId, List<String> ids, IThingResultCallback<List<ThingLightSceneBean>> callback) {
        // The catalog id is what the business posts as groupIds. The listener is written out for
        // the same List versus ArrayList reason as the schedule list.
        mBusiness.lightingSceneSort(homeId, catalogId, ids, new Business.ResultListener<ArrayList<ThingLightSceneBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ThingLightSceneBean> result, String apiName) {
                if (callback != null) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ThingLightSceneBean> result, String apiName) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    public void onDestroy() {
        // Ends the one business this model owns; the model is not meant to be reused after that.
        mBusiness.onDestroy();
    }
}
