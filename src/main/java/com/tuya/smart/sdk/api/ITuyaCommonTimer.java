/*
 * Timer operations on devices and groups; each reports through a callback rather than a return
 * value, and the add and update calls take their settings from a TuyaTimerBuilder.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

/**
 * 请在worker线程中调用
 */
public interface ITuyaCommonTimer {

    /**
     * Unlike addTimer, hands back a String result through a data callback instead of an
     * IResultCallback.
     */
    void addTimer2(TuyaTimerBuilder tuyaTimerBuilder, final ITuyaDataCallback<String> callback);

    void addTimer(TuyaTimerBuilder tuyaTimerBuilder, IResultCallback callback);

    void updateTimer(TuyaTimerBuilder tuyaTimerBuilder, IResultCallback callback);

    /**
     * Changes the state of all listed timers of one device in a single call, as updateType says.
     */
    void updateTimerStatus(String devId, TimerDeviceTypeEnum deviceType, List<String> timerIds, TimerUpdateEnum updateType, IResultCallback callback);

    /**
     * The same kind of change, but addressed by timer category and group id instead of a list of
     * timer ids.
     */
    void updateCategoryTimerStatus(String timerCategoryId, String groupId, TimerDeviceTypeEnum deviceType, TimerUpdateEnum updateType, IResultCallback callback);

    /**
     * Answers with a single TimerTask for the given timer id and device.
     */
    void getTimerList(String timerId, String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<TimerTask> callback);

    /**
     * Answers with the device's full timer list as one List of TimerTask.
     */
    void getAllTimerList(String devId, TimerDeviceTypeEnum deviceType, ITuyaDataCallback<List<TimerTask>> callback);

}
