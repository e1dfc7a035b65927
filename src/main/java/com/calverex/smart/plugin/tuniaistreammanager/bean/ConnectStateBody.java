/*
 * Connection state report: the connectionId and its connectState, plus an optional code.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConnectStateBody {

    @NonNull
    public String connectionId;

    @NonNull
    public Integer connectState;

    @Nullable
    public Integer code;

}
