/*
 * Pairs a required API name string with an optional map of request values keyed by string.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class AIHealthDataParams {
    
    @Nullable
    public Map<String, Object> request;
    
    @NonNull
    public String apiName;
}
