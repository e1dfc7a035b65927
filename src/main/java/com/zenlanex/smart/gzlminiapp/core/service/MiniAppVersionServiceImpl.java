/*
 * Answers version queries by passing each one straight through. The SDK version, version map and
 * container version come from GZLMiniAppVersion, while getMiniAppVersion reports the JS SDK
 * version held by GZLFrameworkManager.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

@ThingService
public class MiniAppVersionServiceImpl extends AbsMiniAppVersionService {
    @Override
    public String getSdkVersion() {
        return GZLMiniAppVersion.getSdkVersion();
    }

    @Override
    @Nullable
    public String getMiniAppVersion() {
        // The mini-app version reported here is the framework's JS SDK version, not any single
        // app's version.
        return GZLFrameworkManager.getJssdkVersion();
    }

    @Override
    public Map<String, String> getVersionInfo() {
        return GZLMiniAppVersion.getVersionInfo();
    }

    @Override
    @Nullable
    public String getMiniAppContainerVersion() {
        return GZLMiniAppVersion.getContainerVersion();
    }
}
