/*
 * Launch options: required path, query and referrerInfo, an optional extraQuery map, apiCategory
 * defaulting to default, and an int scene defaulting to 1000.
 */
package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class MiniAppOptions {
    @NonNull
    public String path;
    @Nullable
    public Map<String,Object> extraQuery;
    @NonNull
    public Map<String,Object> query;
    @NonNull
    public ReferrerInfo referrerInfo;
    @NonNull
    public String apiCategory = "default";
    @NonNull
    public int scene = 1000;
}
