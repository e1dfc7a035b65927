/*
 * Abstract service declaring add, save and update of a timer. Each takes a time, a loops string
 * and a CBTTimerCallBack for the result, and add also takes a time zone id and an app-push flag.
 */
package com.calverex.smart.timing.api;

import com.calverex.smart.api.service.MicroService;
import com.tuya.smart.timer.ui.service.CBTTimerCallBack;

import org.jetbrains.annotations.NotNull;

public abstract class AbsCBTTimerService extends MicroService {

    public abstract void addCBTTimer(@NotNull String timeZoneId, @NotNull Long time, @NotNull String loops, @NotNull Boolean isAppPush,CBTTimerCallBack callBack);
    public abstract void saveCBTTimer(@NotNull String id, @NotNull Long time, String loops, CBTTimerCallBack callBack);
    public abstract void updateCBTTimer(@NotNull String id, @NotNull Long time, @NotNull String loops, CBTTimerCallBack callBack);


}
