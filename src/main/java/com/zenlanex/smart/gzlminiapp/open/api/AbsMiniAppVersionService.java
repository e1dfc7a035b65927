package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMiniAppVersionService extends MicroService {

    /**
     * The SDK version, distinct from the mini app version below, which may be null.
     */
    public abstract String getSdkVersion();

    /**
     * 获取小程序版本
     */
    @Nullable
    public abstract String getMiniAppVersion();

    /**
     * 获取版本信息
     */
    public abstract Map<String, String> getVersionInfo();

    /**
     * The mini-app container's version, which the personal centre sends with its version info.
     */
    @Nullable
    public abstract String getMiniAppContainerVersion();

}
