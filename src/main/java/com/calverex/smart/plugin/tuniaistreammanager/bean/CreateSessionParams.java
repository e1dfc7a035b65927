/*
 * Session request: an agentToken and a BizConfig, plus optional user data, a reuseDataChannel flag
 * and a sessionId.
 */
package com.calverex.smart.plugin.tuniaistreammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CreateSessionParams {

    @NonNull
    public String agentToken;

    @NonNull
    public BizConfig bizConfig;

    @Nullable
    public List<Attribute> userData;

    /**
     * Starts at 0 unless the caller sets it.
     */
    @Nullable
    public Integer bizTag=0;

    @Nullable
    public Boolean reuseDataChannel;

    @Nullable
    public String sessionId;

}
