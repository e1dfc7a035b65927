package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Resolves files inside a mini app package; version is nullable, and both lookups may return null
 * when nothing is resolved.
 */
public abstract class AbsMiniAppResourceService extends MicroService {

    /**
     * 获取小程序资源文件绝对路径
     *
     * @param appId
     * @param version
     * @param filePath
     * @return 绝对路径
     */
    @Nullable
    public abstract String getResourcePath(@NonNull String appId, @Nullable String version, String filePath);

    /**
     * 获取小程序资源文件列表
     *
     * @param appId
     * @param version
     */
    @Nullable
    public abstract List<String> listResourceFiles(@NonNull String appId, @Nullable String version);
}
