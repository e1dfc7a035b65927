/*
 * Connect input: a non-null clientType and an optional deviceId; isConnected takes it too.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConnectParams {

    @NonNull
    public Integer clientType;

    @Nullable
    public String deviceId;

}
