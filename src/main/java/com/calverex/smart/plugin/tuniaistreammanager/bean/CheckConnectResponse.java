/*
 * Connection check result: a connected flag and a state, both marked non-null, plus an optional
 * connectionId and clientType.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckConnectResponse {

    @NonNull
    public Boolean connected;

    @Nullable
    public String connectionId;

    @NonNull
    public Integer state;

    @Nullable
    public Integer clientType;

}
