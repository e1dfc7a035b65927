/*
 * Abstract service for timer settings. The save and update methods share one parameter list: a
 * time zone id, a random type, trigger, start and end dates, activeDate and deactiveDate strings,
 * a skip-holiday flag, and a CBTTimerCallBack.
 */
package com.calverex.smart.timing.api;

import com.calverex.smart.api.service.MicroService;
import com.tuya.smart.timer.ui.service.CBTTimerCallBack;

import org.jetbrains.annotations.NotNull;

public abstract class AbsCBTTimerSettingService extends MicroService {
    public abstract void saveCBTTimerSetting(@NotNull String timeZoneId, @NotNull Long randomType, @NotNull String triggerDateList, @NotNull String endTriggerDate, @NotNull String startTriggerDate, @NotNull String activeDate, @NotNull String deactiveDate, @NotNull Boolean skipHoliday, CBTTimerCallBack callBack);
    public abstract void updateCBTTimerSetting(@NotNull String timeZoneId, @NotNull Long randomType, @NotNull String triggerDateList, @NotNull String endTriggerDate, @NotNull String startTriggerDate, @NotNull String activeDate, @NotNull String deactiveDate, @NotNull Boolean skipHoliday, CBTTimerCallBack callBack);
}
