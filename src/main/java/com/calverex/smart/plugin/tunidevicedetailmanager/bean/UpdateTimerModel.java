/*
 * Parameters for updating a timer: the same fields as AddTimerModel, plus timerId, which names the
 * existing timer that the new values apply to.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class UpdateTimerModel {
    @NonNull
    public String time;

    @NonNull
    public Map<String, Object> dps;

    @NonNull
    public String loops;

    @Nullable
    public String aliasName;

    @NonNull
    public String timerId;

    @Nullable
    public boolean isAppPush;
}
