/*
 * Holds the inputs for creating a translate task: device, agent, source and target language
 * strings, a non-null integer timeout, and an optional context id.
 */
package com.calverex.smart.plugin.tunitranslatemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GenerateTranslateTaskParams {
    @NonNull
    public String deviceId;
    @NonNull
    public String originalLanguage;
    @NonNull
    public String agentId;
    @NonNull
    public String targetLanguage;
    @NonNull
    public Integer dataTimeout;
    @Nullable
    public String contextId;
}
