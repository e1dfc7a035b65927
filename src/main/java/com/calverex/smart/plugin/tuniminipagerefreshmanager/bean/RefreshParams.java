package com.calverex.smart.plugin.tuniminipagerefreshmanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A page refresh sent to the mini program: what asked for it and its data.
 */
public class RefreshParams {
    @NonNull
    public String key;
    @Nullable
    public Map<String, Object> data;
}
