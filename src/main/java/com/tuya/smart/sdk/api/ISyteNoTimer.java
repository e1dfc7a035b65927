/*
 * Declares asynchronous timer operations on a device, each answered through a callback argument:
 * listing all timers, fetching one task's timers, adding, updating and removing timers, and
 * reading task status.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TimerControlBean;

public interface ISyteNoTimer {
    void getAllTimerWithDeviceId(String devId, IGetAllTimerWithDevIdCallback callback);

    void getTimerWithTask(String devId, String taskId, IGetTimerWithTaskCallback callback);

    void addTimer(TimerControlBean timerBean, IResultStatusCallback callback);

    void updateTimer(TimerControlBean timerBean, IResultStatusCallback callback);

    void removeTimerWithTask(String devId, String taskId, String timerId, IResultStatusCallback callback);

    void getTimerTaskStatusWithDeviceId(String devId, IGetDeviceTimerStatusCallback callback);
}
