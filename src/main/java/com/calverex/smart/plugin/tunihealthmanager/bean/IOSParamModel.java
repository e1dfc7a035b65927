/*
 * Groups up to three optional ParamModel blocks with a boolean workoutType flag that defaults to
 * false.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class IOSParamModel {
    @Nullable
    public ParamModel quantityParam;

    @Nullable
    public ParamModel categoryParam;

    @Nullable
    public ParamModel characteristicParam;

    @NonNull
    public boolean workoutType;
}
