/*
 * Parameters for adding a timer: time, the dp values to set, loops, and an optional alias and app
 * push flag.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class AddTimerModel {

    @NonNull
    public String time;

    @NonNull
    public Map<String, Object> dps;

    @NonNull
    public String loops;

    @Nullable
    public String aliasName;

    @Nullable
    public boolean isAppPush;
}
