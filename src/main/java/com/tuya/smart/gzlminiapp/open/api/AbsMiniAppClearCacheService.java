/*
 * Declares a micro-service contract for clearing the mini-app cache and reporting the folder paths
 * that cache occupies.
 */
package com.tuya.smart.gzlminiapp.open.api;

import java.util.List;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppClearCacheService extends MicroService {

    /**
     * 清除缓存
     */
    public abstract void clearCache();

    /**
     * 获取缓存文件夹路径
     */
    public abstract List<String> getCachePaths();
}
