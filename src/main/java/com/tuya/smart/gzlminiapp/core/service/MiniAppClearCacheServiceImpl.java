/*
 * Collects the mini app files that may be deleted and removes them. clearCache gets the list
 * through getCachePaths, which builds it in collectCacheFiles, and then hands the deletion to
 * ThreadExecutor so it runs off the calling thread. collectCacheFiles keeps every registered page
 * whose status equals 1. It adds the whole cache root only when no such page exists. It then adds
 * each entry of the mini app root whose name differs from all kept pages' directory names.
 * deleteFiles removes each path in turn and then tells MiniAppCacheManager once that the cache was
 * cleared.
 */
package com.tuya.smart.gzlminiapp.core.service;

import com.calverex.smart.android.common.utils.L;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import unnamed.MiniAppCacheManager;
import unnamed.MiniAppPage;
import unnamed.MiniAppPathUtil;
import unnamed.MiniAppRegistry;
import unnamed.MiniAppStorage;
import unnamed.ThreadExecutor;

public class MiniAppClearCacheServiceImpl extends AbsMiniAppClearCacheService {
    @Override
    public void clearCache() {
        final List<String> cachePaths = getCachePaths();
        // With an empty list nothing is scheduled, so onCacheCleared is not called either.
        if (cachePaths == null || cachePaths.isEmpty()) {
            return;
        }
        // clearCache returns before any file is removed.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deleteFiles(cachePaths);
            }
        });
    }

    @Override
    public List<String> getCachePaths() {
        return collectCacheFiles();
    }

    /**
     * 执行删除操作
     */
    public final void deleteFiles(List<String> cachePaths) {
        for (String s : cachePaths) {
            GZLFileUtils.deleteFile(s);
        }
        // Runs once, after the loop has passed over every path.
        MiniAppCacheManager.INSTANCE.onCacheCleared();
    }


    public final List<String> collectCacheFiles() {
        List<String> pathList = new ArrayList<>();
        List<MiniAppPage> miniAppPageList = new ArrayList<>();
        Map<String, MiniAppPage> miniAppPageMap = MiniAppRegistry.getInstance().getMiniAppMap();
        if (miniAppPageMap != null) {
            for (Map.Entry<String, MiniAppPage> stringMiniAppPageEntry : miniAppPageMap.entrySet()) {
                MiniAppPage miniAppPage = stringMiniAppPageEntry.getValue();
                // These pages are protected: their directories are skipped below.
                if (miniAppPage != null && miniAppPage.getStatus() == 1) {
                    miniAppPageList.add(miniAppPage);
                }
            }
        }
        // The cache root is added only when no page was protected.
        if (miniAppPageList.isEmpty()) {
            //全目录删除
            pathList.add(MiniAppStorage.getInstance().getCacheRootPath());
        }


        String miniAppPath = MiniAppStorage.getInstance().getMiniAppRootPath();
        File miniAppDir = new File(miniAppPath);
        // listFiles gives null when the path is not a readable directory; then the list holds at
        // most the cache root.
        final File[] files = miniAppDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String npmName = file.getName();
                boolean isFilter = false;
                for (MiniAppPage miniAppPage : miniAppPageList) {
                    if (miniAppPage == null) {
                        continue;
                    }
                    // For example, entries A and B with one protected page whose directory name is
                    // B add only A's absolute path.
                    final String appName = MiniAppPathUtil.getDirName(miniAppPage.getMiniAppId());
                    if (npmName.equals(appName)) {
                        isFilter = true;
                    }
                }
                if (!isFilter) {
                    pathList.add(file.getAbsolutePath());
                }
            }
        }

        L.i("MiniAppClearCacheServiceImpl", "-----file list: " + pathList);
        return pathList;
    }
}
