/*
 * Connection check input: a non-null clientType and an optional deviceId, the same fields as
 * ConnectParams.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckConnectParams {

    @NonNull
    public Integer clientType;

    @Nullable
    public String deviceId;

}
