/*
 * Names the session to close by its sessionId, with a code.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class CloseSessionParams {

    @NonNull
    public String sessionId;

    @NonNull
    public Integer code;

}
