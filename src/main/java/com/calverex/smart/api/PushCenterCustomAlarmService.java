/*
 * Abstract micro service whose implementations handle custom push alarms, getting the dps data
 * map.
 */
package com.calverex.smart.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class PushCenterCustomAlarmService extends MicroService {
    /**
     * 自定推送时被调用
     * @param data dps 数据
     */
    public abstract void onCustomAlarm(Map<String, Object> data);
}
