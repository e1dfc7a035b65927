/*
 * Implements the common timer API on top of TimerModel. Writes are passed straight through, with
 * result() or data() adapting TimerModel's callbacks to the caller's. Every read goes through
 * timerTasks, which fetches the flat list of timer records and groups them by category. Each
 * record becomes one GroupTimerBean holding one DpTimerBean, so a task's groups list has one entry
 * per timer. Tasks and Error route a reader's failures to the caller's onError, so each reader
 * only writes onSuccess. updateCategoryTimerStatus makes two cloud calls in order: a read, then an
 * update.
 */
package com.tuya.sdk.timer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.timer.sdk.model.TimerModel;
import com.calverex.smart.timing.api.callback.IFenriRaResultCallback;
import com.tuya.sdk.timer.bean.CategoryStatusBean;
import com.tuya.sdk.timer.bean.DpTimerBean;
import com.tuya.sdk.timer.bean.DpTimerListBean;
import com.tuya.sdk.timer.bean.GroupTimerBean;
import com.tuya.sdk.timer.response.ResposeMapper;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older SDK's timers of devices and groups (the timer plugin's common timer): each call goes to
 * the cloud through TimerModel, the newer timer service's model. The cloud lists a device's timers
 * one by one, each with its task (category); they are handed back grouped by task, a task being on
 * when one of its timers is.
 */
public class CommonTimerHolder implements ITuyaCommonTimer {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CommonTimerHolder INSTANCE = new CommonTimerHolder();

    public static CommonTimerHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void addTimer2(TuyaTimerBuilder tuyaTimerBuilder, ITuyaDataCallback<String> callback) {
        // addTimer2 passes the created timer's string data back to the caller, while addTimer
        // below reports only success or failure.
        TimerModel.getInstance().createTimer(tuyaTimerBuilder, data(callback));
    }

    @Override
    public void addTimer(TuyaTimerBuilder tuyaTimerBuilder, IResultCallback callback) {
        TimerModel.getInstance().addTimer(tuyaTimerBuilder, result(callback));
    }

    @Override
    public void updateTimer(TuyaTimerBuilder tuyaTimerBuilder, IResultCallback callback) {
        TimerModel.getInstance().updateTimer(tuyaTimerBuilder, result(callback));
    }

    @Override
    public void updateTimerStatus(String devId, TimerDeviceTypeEnum deviceType, List<String> timerIds, TimerUpdateEnum updateType, IResultCallback callback) {
        TimerModel.getInstance().updateTimer(devId, deviceType, timerIds, updateType, result(callback));
    }

    @Override
    public void updateCategoryTimerStatus(String timerCategoryId, String groupId, TimerDeviceTypeEnum deviceType, TimerUpdateEnum updateType, IResultCallback callback) {
        // Reads the group's timers, collects the ids under timerCategoryId and updates them all in
        // one call; an unknown category sends an empty id list instead of an error.
        timerTasks(groupId, deviceType, new Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                List<String> ids = new ArrayList<>();
                DpTimerListBean task = task(tasks, timerCategoryId);
                for (GroupTimerBean timer : task == null ? new ArrayList<GroupTimerBean>() : task.getGroups()) {
                    ids.add(timer.getId());
                }
                // The group id is used as the device id of the update, with the same device type
                // as the read.
                updateTimerStatus(groupId, deviceType, ids, updateType, callback);
            }
        });
    }

    @Override
    public void getTimerList(String timerId, String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<TimerTask> callback) {
        timerTasks(devId, deviceType, new Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                for (DpTimerListBean task : tasks) {
                    for (GroupTimerBean timer : task.getGroups()) {
                        // The ids compared here are the records' groupId values set in timerTasks;
                        // the first match found ends the search.
                        if (timer.getId().equals(timerId)) {
                            DpTimerListBean one = new DpTimerListBean();
                            one.setCategory(task.getCategory());
                            // The new list holds only the matched timer, so the returned task
                            // shows that timer and none of its siblings.
                            one.setGroups(new ArrayList<>(List.of(timer)));
                            callback.onSuccess(ResposeMapper.timerTask(one));
                            return;
                        }
                    }
                }
                // An id that matches nothing is reported as an error, not as an empty success.
                callback.onError("TIMER_NOT_FOUND", "timer " + timerId + " does not exist");
            }
        });
    }

    @Override
    public void getAllTimerList(String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<List<TimerTask>> callback) {
        timerTasks(devId, deviceType, new Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                callback.onSuccess(ResposeMapper.timerTaskArrayList(tasks));
            }
        });
    }

    /** The task of the given name among a device's tasks, or null. */
    static DpTimerListBean task(List<DpTimerListBean> tasks, String name) {
        for (DpTimerListBean task : tasks) {
            // Names are compared exactly. Lists built by timerTasks hold at most one task per
            // name, so the first match is the only one.
            if (task.getCategory().getCategory().equals(name)) {
                return task;
            }
        }
        return null;
    }

    /** A device's (or group's) timers as the cloud keeps them, grouped by their task (category). */
    static void timerTasks(String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<ArrayList<DpTimerListBean>> callback) {
        TimerModel.getInstance().queryTimers(devId, deviceType, new IFenriRaResultCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray records) {
                // A LinkedHashMap keeps the categories in the order the cloud first lists them,
                // with one entry per name.
                Map<String, DpTimerListBean> tasks = new LinkedHashMap<>();
                // A null array is treated as empty, so the callback receives an empty list.
                for (int i = 0; records != null && i < records.size(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    // String.valueOf turns a missing category into the key "null", so all such
                    // records are grouped together instead of failing.
                    String name = String.valueOf(record.getString("category"));
                    DpTimerListBean task = tasks.get(name);
                    if (task == null) {
                        task = new DpTimerListBean();
                        task.setCategory(new CategoryStatusBean());
                        task.getCategory().setCategory(name);
                        task.setGroups(new ArrayList<>());
                        tasks.put(name, task);
                    }
                    DpTimerBean timer = new DpTimerBean();
                    timer.setTime(record.getString("time"));
                    timer.setDate(record.getString("date"));
                    // getIntValue and getBooleanValue return 0 and false for missing fields, so
                    // such a timer counts as off and without push.
                    timer.setStatus(record.getIntValue("status"));
                    timer.setLoops(record.getString("loops"));
                    timer.setDpId(record.getString("dpId"));
                    String value = record.getString("value");
                    // The record's value field carries the data points as a JSON string; when it
                    // is missing, an empty object is stored instead.
                    timer.setDps(value == null ? new JSONObject() : JSON.parseObject(value));
                    timer.setAppPush(record.getBooleanValue("isAppPush"));
                    timer.setAliasName(record.getString("aliasName"));
                    GroupTimerBean group = new GroupTimerBean();
                    // This groupId is the timer id that getTimerList matches and that
                    // updateCategoryTimerStatus sends.
                    group.setId(record.getString("groupId"));
                    group.setTimers(new ArrayList<>(List.of(timer)));
                    task.getGroups().add(group);
                    // One open timer marks the whole task open; for example, statuses 0, 1, 0 give
                    // open true, while statuses that are all 0 leave it false.
                    if (timer.getStatus() == TuyaTimerBuilder.STATUS_OPEN) {
                        task.getCategory().setOpen(true);
                    }
                }
                callback.onSuccess(new ArrayList<>(tasks.values()));
            }

            @Override
            public void onFailure(String code, String error) {
                callback.onError(code, error);
            }
        });
    }

    /** A device's tasks for a callback whose errors go to the given one. */
    abstract static class Tasks implements ITuyaDataCallback<ArrayList<DpTimerListBean>> {
        /**
         * Holds the caller's onError, passed as a method reference, so that each Tasks subclass
         * only implements onSuccess.
         */
        private final Error error;

        Tasks(Error error) {
            this.error = error;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            error.onError(errorCode, errorMessage);
        }
    }

    interface Error {
        void onError(String errorCode, String errorMessage);
    }

    /**
     * Discards the Boolean result, so callers learn only success or failure; with a null callback,
     * both outcomes are ignored.
     */
    private static IFenriRaResultCallback<Boolean> result(IResultCallback callback) {
        return new IFenriRaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        };
    }

    /**
     * Passes the result through unchanged; with a null callback, both outcomes are ignored.
     */
    private static <T> IFenriRaResultCallback<T> data(ITuyaDataCallback<T> callback) {
        return new IFenriRaResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        };
    }
}
