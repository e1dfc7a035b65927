package com.calverex.smart.plugin.tunidevicescenemanager.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 打开 SDK 小程序
 * @methodName open
 */
public class OpenParams {
    /**
     * identifier is required; userInfo is optional.
     */
    @NonNull
    public String identifier;
    @Nullable
    public String userInfo;
}
