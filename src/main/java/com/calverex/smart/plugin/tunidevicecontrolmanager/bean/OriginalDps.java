package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

/**
 * One data point to translate: its code, id and value.
 */
public class OriginalDps {
    @NonNull
    public String dpCode;

    @NonNull
    public String dpId;

    @NonNull
    public Object dpValue;
}
