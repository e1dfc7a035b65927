/*
 * Scene condition input where only type is required; conditions, condition and index are nullable
 * and may be left out.
 */
package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConditionParams {
    @NonNull
    public String type;
    @Nullable public String conditions;
    @Nullable public String condition;
    @Nullable public Integer index;
}
