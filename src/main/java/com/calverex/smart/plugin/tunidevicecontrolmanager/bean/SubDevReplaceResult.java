/*
 * Holds replaceResult, a primitive boolean defaulting to false, and nullable errorCode and
 * errorMsg strings.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SubDevReplaceResult {
    @Nullable
    public String errorCode;
    @NonNull
    public boolean replaceResult;
    @Nullable
    public String errorMsg;
}
