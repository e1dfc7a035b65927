package com.calverex.smart.dpcore.bean;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

/**
 * The config that a template gives one provider.
 */
public class ExtParam {

    @Nullable
    private final JSONObject config;

    public ExtParam(@Nullable JSONObject config) {
        this.config = config;
    }

    @Nullable
    public JSONObject getConfig() {
        return config;
    }
}
