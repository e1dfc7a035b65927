/*
 * Token result whose agentToken and bizConfig fit CreateSessionParams; extParams here is a single
 * string.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;

public class CreateAgentTokenResponse {

    @NonNull
    public String agentToken;

    @NonNull
    public String extParams;

    @NonNull
    public BizConfig bizConfig;

}
