/*
 * Session state report: the sessionId and its sessionState, plus an optional code.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SessionStateBody {

    @NonNull
    public String sessionId;

    @NonNull
    public Integer sessionState;

    @Nullable
    public Integer code;

}
