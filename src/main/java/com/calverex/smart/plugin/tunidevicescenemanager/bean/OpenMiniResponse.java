package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 打开 SDK 小程序
 * @methodName open
 */
public class OpenMiniResponse {
    /**
     * identifier is required; data is nullable.
     */
    @NonNull
    public String identifier;
    @Nullable
    public String data;
}
