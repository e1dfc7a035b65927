/*
 * Clears mini app caches. AI page data and key-value storage are cleared on the calling thread,
 * then file deletion runs on the thread pool. getCacheKeys computes the deletable paths from the
 * running apps and the widget list, and as a side effect rebuilds miniAppList, which clearFiles
 * reads later to write mini app infos back after storage is wiped. Apps count as in use only when
 * they have exactly one page, and folders are matched by encrypted id, because that is how the
 * sandbox names them.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.FunctionalPageConfigBean;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppPackageStateManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.EncryptUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.panel.common.ai.utils.AICacheUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@ThingService
public class MiniAppClearCacheServiceImpl extends AbsMiniAppClearCacheService {

    /**
     * Rebuilt on every collectCacheFiles() call and read later on the worker thread by
     * clearFiles(); it holds only apps that had exactly one page at collection time.
     */
    private List<MiniApp> miniAppList;

    /**
     * 清除缓存
     */
    @Override
    public void clearCache() {
        // 清除AI页面数据
        AICacheUtils.Companion.getInstance().init(GZLWrapper.instance.getApplication());
        // init is called before clear on the same instance, using the application from the
        // wrapper.
        AICacheUtils.Companion.getInstance().clear();
        // 清除缓存
        GZLMMKVManager.clear2();
        // 清除文件
        List<String> list = getCacheKeys();
        // The list is never empty, because collectCacheFiles always adds the widget cache path, so
        // background deletion is scheduled on every call.
        if (list != null && !list.isEmpty()) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    clearFiles(list);
                }
            });
        }
    }

    /**
     * 清除文件，先清内存，然后清文件
     *
     * @param pathList 待删除的路径
     */
    private void clearFiles(List<String> pathList) {
        // 清除包状态
        GZLMiniAppPackageStateManager.clear();
        // 清除文件
        String jsSdkPath = GZLSandboxMiniApp.getInstance().getJSSdkDir();
        // Paths are deleted one by one; when the JS SDK directory is among them, the framework
        // manager is reset right after it is removed.
        for (String path : pathList) {
            GZLFileUtils.deleteFile(path);
            if (TextUtils.equals(path, jsSdkPath)) {
                GZLFrameworkManager.reset();
            }
        }
        // 清除存储数据
        GZLStorageManager.clearAll();
        // Storage was wiped just above, so the infos of the apps kept during collection are saved
        // again; null apps and null infos are skipped.
        if (miniAppList != null && !miniAppList.isEmpty()) {
            for (MiniApp miniApp : miniAppList) {
                MiniAppInfo info = null;
                if (miniApp != null) {
                    info = miniApp.getMiniAppInfo();
                }
                if (info != null) {
                    GZLStorageManager.saveMiniAppInfo(info);
                }
            }
        }
        MiniAppPreviewUtil.INSTANCE.clearAll();
        MiniAppCacheUtil.Companion.getCacheManager().clearAll();
    }

    @Override
    public List<String> getCacheKeys() {
        // Also replaces miniAppList, which the next clearFiles() call depends on.
        return collectCacheFiles();
    }

    @NonNull
    private List<String> getUnusedPkgFiles(@NonNull Set<String> usedAppIds) {
        List<String> list = new ArrayList<>();
        // Folder names under MiniApp are encrypted ids, so they are tested against encrypted ids;
        // if the folder cannot be listed, listFiles returns null and the result is empty.
        File[] files = new File(GZLSandboxMiniApp.getInstance().getMiniAppDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!usedAppIds.contains(file.getName())) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    @NonNull
    private List<String> getUnusedFunctionalFiles(@NonNull Set<String> usedAppIds) {
        List<String> unused = new ArrayList<>();
        File root = new File(GZLSandboxMiniApp.getInstance().getMiniFunctionalDir());
        File[] files = root.listFiles();
        if (files == null) {
            return unused;
        }
        for (File file : files) {
            if (!usedAppIds.contains(file.getName())) {
                unused.add(file.getAbsolutePath());
            }
        }
        return unused;
    }

    /**
     * 收集正在使用的小程序及其功能页的ID
     *
     * @param miniAppList 所有加载进来的小程序
     * @return 已使用的小程序ID（加密后）
     */
    private Set<String> collectUsedAppIds(@NonNull List<MiniApp> miniAppList) {
        Set<String> usedAppIds = new HashSet<>();
        Map<String, FunctionalPageConfigBean> pages;
        // For each app, both its own id and the app id of every functional page in its config are
        // kept, all encrypted to match folder names; null apps and empty page ids are skipped.
        for (MiniApp app : miniAppList) {
            if (app == null) {
                continue;
            }
            String id = app.getMiniAppId();
            if (id != null) {
                usedAppIds.add(EncryptUtil.encrypt(id));
            }
            GZLMiniAppConfig config = app.getConfig();
            pages = config != null ? config.getFunctionalPages() : null;
            if (pages != null) {
                for (FunctionalPageConfigBean bean : pages.values()) {
                    id = bean.getAppId();
                    if (!TextUtils.isEmpty(id)) {
                        usedAppIds.add(EncryptUtil.encrypt(id));
                    }
                }
            }
        }
        return usedAppIds;
    }

    /**
     * 收集所有可清理的缓存文件
     *
     * @return 待删除的路径
     */
    private List<String> collectCacheFiles() {
        List<String> cacheFiles = new ArrayList<>();
        miniAppList = new ArrayList<>();
        // 先获取当前已经运行的小程序
        Map<String, MiniApp> miniApps = GZLMiniAppManager.getInstance().getMiniApps();
        if (miniApps != null) {
            Iterator<Map.Entry<String, MiniApp>> iterator = miniApps.entrySet().iterator();
            while (iterator.hasNext()) {
                MiniApp miniApp = iterator.next().getValue();
                if (miniApp != null) {
                    // Only apps with exactly one page are treated as in use; apps with any other
                    // page count are left out, so their package folders are listed for deletion.
                    if (miniApp.getPageCount() == 1) {
                        miniAppList.add(miniApp);
                    }
                }
            }
        }

        // The JS SDK directory is listed only when no app was counted as in use and the widget
        // manager reports no widget infos.
        if (miniAppList.isEmpty()) {
            // 没有运行中的小程序时，由小组件状态决定是否清除 jsSdk
            if (GZLMiniWidgetManager.getInstance().isWidgetInfosEmpty()) {
                cacheFiles.add(GZLSandboxMiniApp.getInstance().getJSSdkDir());
            }
        }

        // 收集当前有引用的包，里面的缓存都不清理
        Set<String> usedAppIds = collectUsedAppIds(miniAppList);

        // 收集所有无引用的包
        List<String> unusedPkgFilePaths = getUnusedPkgFiles(usedAppIds);
        cacheFiles.addAll(unusedPkgFilePaths);

        List<String> unusedFunctionalFiles = getUnusedFunctionalFiles(usedAppIds);
        cacheFiles.addAll(unusedFunctionalFiles);

        // 获取所有widget中的应用
        List<MiniAppInfo> widgets = GZLMiniWidgetManager.getInstance().getWidgetInfos();
        // 收集所有无引用的小组件
        String rootPath = GZLSandboxMiniApp.getInstance().getMiniWidgetDir();
        // With no widgets the whole MiniWidget root is listed; the cache path added below lies
        // inside it.
        if (widgets == null || widgets.isEmpty()) {
            cacheFiles.add(rootPath);
        } else {
            File[] appArray = new File(rootPath).listFiles();
            if (appArray != null) {
                for (File appPath : appArray) {
                    if (appPath != null) {
                        boolean inUse = false;
                        for (MiniAppInfo miniAppInfo : widgets) {
                            // Each widget's program id is encrypted again for every folder and
                            // compared with the folder name; one match keeps the folder.
                            String miniAppId = EncryptUtil.encrypt(miniAppInfo.getMiniProgramId());
                            if (TextUtils.equals(appPath.getName(), miniAppId)) {
                                // 目录仍被小组件使用，不删除
                                inUse = true;
                                break;
                            }
                        }
                        // 没有小组件使用该目录，可以删除
                        if (!inUse) {
                            cacheFiles.add(appPath.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // 小组件的基本缓存
        cacheFiles.add(GZLSandboxMiniApp.getInstance().getWidgetCachePath());

        // The list can hold nested paths such as MiniWidget and its Cache child, and
        // getWidgetCachePath recreates that cache folder while the list is being collected.
        GZLLog.info("MiniAppClearCacheServiceImpl", "-----file list: " + cacheFiles);
        return cacheFiles;
    }
}
