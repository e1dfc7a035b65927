/*
 * Adapts the older task-based timer API to CommonTimerHolder, always with the device type DEVICE.
 * Reads reuse CommonTimerHolder.timerTasks and convert its grouped tasks with ResposeMapper.
 * Writes build a TuyaTimerBuilder from a TimerControlBean and go through CommonTimerHolder's add,
 * update and status methods. status() turns those methods' IResultCallback into the caller's
 * IResultStatusCallback.
 */
package com.tuya.sdk.timer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.sdk.timer.bean.DpTimerListBean;
import com.tuya.sdk.timer.response.ResposeMapper;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IGetAllTimerWithDevIdCallback;
import com.tuya.smart.sdk.api.IGetDeviceTimerStatusCallback;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ISyteNoTimer;
import com.tuya.smart.sdk.bean.TimerControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The older SDK's device timers by task (the timer plugin's smart timer): a timer is kept under its
 * task (the timer name), set to its time and repeat days and sending its data points. Each call goes
 * to the common timer, and so to the cloud.
 */
public class SmartTimerHolder implements ISyteNoTimer {

    private static final SmartTimerHolder INSTANCE = new SmartTimerHolder();

    public static SmartTimerHolder getInstance() {
        return INSTANCE;
    }

    @Override
    public void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback) {
        CommonTimerHolder.timerTasks(devId, TimerDeviceTypeEnum.DEVICE, new CommonTimerHolder.Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                callback.onSuccess(ResposeMapper.timerTaskArrayList(tasks));
            }
        });
    }

    @Override
    public void getTimerWithTask(String devId, String taskId, IGetTimerWithTaskCallback callback) {
        CommonTimerHolder.timerTasks(devId, TimerDeviceTypeEnum.DEVICE, new CommonTimerHolder.Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                // The task is picked by exact category name; when no task matches, null is handed
                // to the mapper.
                callback.onSuccess(ResposeMapper.timerTask(CommonTimerHolder.task(tasks, taskId)));
            }
        });
    }

    @Override
    public void addTimer(TimerControlBean timerBean, IResultStatusCallback callback) {
        CommonTimerHolder.getInstance().addTimer(builder(timerBean).build(), status(callback));
    }

    @Override
    public void updateTimer(TimerControlBean timerBean, IResultStatusCallback callback) {
        // The timer id is parsed as a long, so a null or non-numeric id throws
        // NumberFormatException before any cloud call is made.
        CommonTimerHolder.getInstance().updateTimer(builder(timerBean).timerId(Long.parseLong(timerBean.getTimerId())).build(), status(callback));
    }

    @Override
    public void removeTimerWithTask(String devId, String taskId, String timerId, IResultStatusCallback callback) {
        // Removal is a DELETE status update of this single timer id on the device.
        CommonTimerHolder.getInstance().updateTimerStatus(devId, TimerDeviceTypeEnum.DEVICE, List.of(timerId), TimerUpdateEnum.DELETE, status(callback));
    }

    @Override
    public void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback) {
        CommonTimerHolder.timerTasks(devId, TimerDeviceTypeEnum.DEVICE, new CommonTimerHolder.Tasks(callback::onError) {
            @Override
            public void onSuccess(ArrayList<DpTimerListBean> tasks) {
                // Only each task's category name and open flag are passed on, in the order the
                // cloud first listed them.
                ArrayList<com.tuya.sdk.timer.bean.CategoryStatusBean> categories = new ArrayList<>();
                for (DpTimerListBean task : tasks) {
                    categories.add(task.getCategory());
                }
                callback.onSuccess(ResposeMapper.timerTaskList(categories));
            }
        });
    }

    /** A timer of the bean's task, on, at its time and repeat days, sending its data points. */
    private static TuyaTimerBuilder.Builder builder(TimerControlBean timerBean) {
        // Every timer built here carries one action, made of the clock time and the data points to
        // send at that time.
        JSONObject action = new JSONObject();
        action.put("time", timerBean.getTimeClock());
        action.put("dps", timerBean.getDpCodes());
        JSONArray actions = new JSONArray();
        actions.add(action);
        return new TuyaTimerBuilder.Builder()
                .devId(timerBean.getDevId())
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .taskName(timerBean.getTimerName())
                .loops(timerBean.getRepeatMode())
                .status(TuyaTimerBuilder.STATUS_OPEN)
                .actions(actions.toJSONString());
    }

    /**
     * Wraps the caller's callback so that CommonTimerHolder's adapters report into it.
     */
    private static IResultCallback status(IResultStatusCallback callback) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }
        };
    }
}
