/*
 * Maps a loaded mini app, found in GZLMiniAppManager by id and version, to its local files.
 * getResourcePath joins the app's package directory with a route, and listResourceFiles returns
 * the webviewRoots from the app's config. Both methods log under TAG and return an empty answer
 * instead of throwing when a lookup fails.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@ThingService
public class MiniAppResourceServiceImpl extends AbsMiniAppResourceService {

    private static final String TAG = "MiniAppResourceServiceImpl";

    /**
     * 获取当前运行的小程序资源路径
     *
     * @param miniAppId  小程序的 AppId
     * @param version    小程序版本号
     * @param shortRoute 特定的路由
     * @return 传入对应路由的本地小程序资源文件路径
     */
    @Override
    @Nullable
    public String getResourcePath(@NonNull String miniAppId, @Nullable String version, @Nullable String shortRoute) {
        // An empty or null route is rejected before any lookup.
        if (TextUtils.isEmpty(shortRoute)) {
            GZLLog.error(TAG, "shortPath is null");
            return null;
        }
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, version);
        // The version code must be non-empty as well as the app being present; either miss yields
        // null.
        if (miniApp == null || TextUtils.isEmpty(miniApp.getVersionCode())) {
            GZLLog.error(TAG, "miniApp obj is null + " + miniApp + ". or miniAppVersion is null.");
            return null;
        }
        // 确保路径以 / 开头
        String normalizedPath = shortRoute.startsWith(File.separator)
                ? shortRoute
                : File.separator + shortRoute;
        // Example: route "pages/index.html" gets a leading separator and is appended to the
        // directory from GZLMiniAppPackage.getMiniAppDir, while "/img/a.png" is appended
        // unchanged.
        String miniAppDir = GZLMiniAppPackage.getMiniAppDir(miniApp.getMiniAppInfo());
        // 拼接路径:小程序目录 + 规范化后的资源路径
        return miniAppDir + normalizedPath;
    }

    /**
     * 获取当前运行的小程序的 webviewRoots
     *
     * @param miniAppId 小程序的 AppId
     * @param version   小程序版本号
     * @return webviewRoots，为空时返回空列表
     */
    @Nullable
    @Override
    public List<String> listResourceFiles(@NonNull String miniAppId, @Nullable String version) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().findMiniApp(miniAppId, version);
        // Every missing link (no app, no config, null or empty roots) returns a fresh empty list,
        // so this method hands back a non-null list on every path.
        if (miniApp == null || miniApp.getConfig() == null || miniApp.getConfig().getWebviewRoots() == null || miniApp.getConfig().getWebviewRoots().isEmpty()) {
            GZLLog.error(TAG, "webViewRoots is null or empty");
            return new ArrayList<>();
        }
        return miniApp.getConfig().getWebviewRoots();
    }

}
