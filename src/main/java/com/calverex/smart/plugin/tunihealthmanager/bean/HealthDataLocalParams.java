/*
 * Same shape as AIHealthDataParams: a required API name and an optional string-keyed request map.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class HealthDataLocalParams {
    
    @Nullable
    public Map<String, Object> request;
    
    @NonNull
    public String apiName;
}
