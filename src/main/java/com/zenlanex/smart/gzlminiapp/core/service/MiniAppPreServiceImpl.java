/*
 * Starts mini-app pre-downloads in two ways. preloadApp and preloadAppWithParams build a throwaway
 * MiniApp, wrap it in a CheckBuilder and run a chain of entrance checks. When a chain reports
 * success, its callback schedules a pool task that reloads the environment constants and refreshes
 * GZLMiniAppManager. The list methods instead turn their inputs into PreDownloadRequest objects
 * and hand each batch to the one MiniAppPreDownloader held by the instance. None of the methods
 * returns a result.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLOfflineCheck;
import com.zenlanex.smart.gzlminiapp.core.check.MiniAppFrameworkCheck;
import com.zenlanex.smart.gzlminiapp.core.check.ParallelI18nAndPackageCheck;
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCodeConfigCheck;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.predownload.MiniAppPreDownloader;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;

/**
 * 预下载服务实现类
 *
 */
@ThingService
public class MiniAppPreServiceImpl extends AbsMiniAppPreService {

    /**
     * One downloader per service object; preloadAppsWithExtras, removePreloadApps and
     * cancelPreloadApps (and through it preDownloadMiniAppsByUrl) all feed their batches into it.
     */
    private final MiniAppPreDownloader preDownloader = new MiniAppPreDownloader();

    /**
     * Runs on a ThreadPoolManager worker after the preloadAppWithParams chain succeeds; the
     * environment constants are updated from GZLMiniAppUtil.getEnvConfig before the manager
     * refresh, so the refresh runs with the new values in place.
     */
    private static void applyPreDownloadConfig() {
        GZLConstantEnv.getInstance().update(GZLMiniAppUtil.getEnvConfig());
        GZLMiniAppManager.getInstance().refresh();
    }

    /**
     * Completion callback of the preloadAppWithParams chain. The status is logged at error level
     * for every outcome, and a null result counts as failure; only a result with isSuccess set
     * schedules applyPreDownloadConfig.
     */
    private static void onPreDownloadChecked(GZLCheckResult result) {
        GZLLog.error("launch step", "-----PreDownload status: " + (result != null && result.isSuccess));
        if (result == null || !result.isSuccess) {
            return;
        }
        ThreadPoolManager.execute(MiniAppPreServiceImpl::applyPreDownloadConfig);
    }

    /**
     * Same two steps as applyPreDownloadConfig, scheduled by onEntryCodeChecked after an
     * entry-code preload passes its checks.
     */
    private static void applyEntryCodeConfig() {
        GZLConstantEnv.getInstance().update(GZLMiniAppUtil.getEnvConfig());
        GZLMiniAppManager.getInstance().refresh();
    }

    /**
     * Completion callback of the preloadApp chain; a null or failed result is logged as false and
     * ends here, while success moves the config reload off the calling thread.
     */
    private static void onEntryCodeChecked(GZLCheckResult result) {
        GZLLog.error("launch step", "-----PreDownload entry code status: " + (result != null && result.isSuccess));
        if (result == null || !result.isSuccess) {
            return;
        }

        ThreadPoolManager.execute(MiniAppPreServiceImpl::applyEntryCodeConfig);
    }

    /**
     * 预加载入口的方式
     *
     * @param entryCode 入口的 code
     */
    @Override
    public void preloadApp(@NonNull String entryCode) {
        // The MiniApp gets no app id here; its identity comes only from the entry code stored
        // under "uniqueCode" and read back by restoreState.
        MiniApp miniApp = new MiniApp(null, null, null);
        Bundle bundle = new Bundle();
        bundle.putString("uniqueCode", entryCode);
        miniApp.restoreState(bundle);
        miniApp.setBackHome(true);

        BaseEntranceCheck.CheckBuilder miniAppCheckBuilder = BaseEntranceCheck.CheckBuilder.forApp(miniApp);
        BaseEntranceCheck entranceCheck = new GZLOfflineCheck();
        // Four checks are linked in this order: offline, preload code config, framework, then i18n
        // and package; unlike preloadAppWithParams, this chain includes the offline and
        // code-config steps.
        entranceCheck.setNext(new PreloadCodeConfigCheck())
                .setNext(new MiniAppFrameworkCheck())
                .setNext(new ParallelI18nAndPackageCheck());
        entranceCheck.performCheck(miniAppCheckBuilder, MiniAppPreServiceImpl::onEntryCodeChecked);
    }

    /**
     * 预加载小程序
     *
     * @param appId      预加载的小程序的 appId
     * @param version    预加载的小程序版本号
     * @param extraParam 预加载小程序携带的额外参数
     */
    @Override
    public void preloadAppWithParams(@NonNull String appId, @Nullable String version, @Nullable String extraParam) {
        // extraParam fills two roles: it becomes the entry path, and below it is also tried as a
        // device or group identifier.
        MiniApp miniApp = new MiniApp(null, null, null);
        miniApp.setMiniAppId(appId);
        miniApp.setEntryPath(extraParam);
        miniApp.restoreState(new Bundle());
        miniApp.setBackHome(true);

        BaseEntranceCheck.CheckBuilder miniAppCheckBuilder = BaseEntranceCheck.CheckBuilder.forApp(miniApp);

        // Example: extraParam "12345" parses to groupId 12345 and both values go to GZLWrapper;
        // "abc" fails to parse, logs a warning and is still checked with a null groupId.
        if (!TextUtils.isEmpty(extraParam)) {
            Long groupId = null;
            try {
                groupId = Long.parseLong(extraParam);
            } catch (Exception e) {
                GZLLog.warn("MiniAppPreServiceImpl.preDownloadMiniApp", e.toString());
            }
            // When GZLWrapper reports the device in the group, the app is marked with type 3, and
            // the builder takes the panel product id as its entrance code and the device's last
            // update time as its launch time.
            if (GZLWrapper.instance.isDeviceInGroup(extraParam, groupId)) {
                miniApp.setAppType(3);
                miniAppCheckBuilder.setEntranceCode(GZLWrapper.instance.getPanelProductId(extraParam, groupId));
                miniAppCheckBuilder.setLaunchTime(GZLWrapper.instance.getDeviceLastUpdateTime(extraParam, groupId));
            }
        }

        // The version is set whether or not the group branch ran; a null version is passed through
        // as is.
        miniAppCheckBuilder.setMiniappVersion(version);
        // Only the framework and i18n/package checks run here, with onPreDownloadChecked as the
        // callback.
        BaseEntranceCheck entranceCheck = new MiniAppFrameworkCheck();
        entranceCheck.setNext(new ParallelI18nAndPackageCheck());
        entranceCheck.performCheck(miniAppCheckBuilder, MiniAppPreServiceImpl::onPreDownloadChecked);
    }

    /**
     * 预加载小程序，携带入口类型和 id
     *
     * @param miniAppIds 小程序数据
     *                   - `Pair.first` - `String`类型，入口的 code 值
     *                   - `Pair.second` - `String` 或 `Long` 类型的 id
     */
    @Override
    public void preloadAppsWithExtras(@NonNull List<Pair<String, Object>> miniAppIds) {
        List<MiniAppPreDownloader.PreDownloadRequest> requests = new ArrayList<>();
        // Pair.second decides the slot: a String goes into the second constructor argument and a
        // Long into the third; any other type, including null, drops the pair without a log.
        for (Pair<String, Object> pair : miniAppIds) {
            if (pair.second instanceof String) {
                requests.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadMiniAppId(pair.first, (String) pair.second, null));
            } else if (pair.second instanceof Long) {
                requests.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadMiniAppId(pair.first, null, (Long) pair.second));
            }
        }
        // The whole batch is handed over in one call, even when it is empty.
        preDownloader.addRequests(requests);
    }

    /**
     * @param entryCodes 小程序的入口 code 列表
     */
    @Override
    public void removePreloadApps(@NonNull List<String> entryCodes) {
        // Each entry code becomes a request with both id slots null and goes through the same
        // addRequests path as preloadAppsWithExtras.
        List<MiniAppPreDownloader.PreDownloadRequest> requests = new ArrayList<>();
        for (String code : entryCodes) {
            requests.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadMiniAppId(code, null, null));
        }
        preDownloader.addRequests(requests);
    }

    /**
     * @param codeUrls 小程序数据
     *                 - `String` - `String`类型，app Url
     */
    @Override
    public void cancelPreloadApps(@NonNull List<String> codeUrls) {
        List<MiniAppPreDownloader.PreDownloadRequest> requests = new ArrayList<>();
        // Each URL is wrapped as a route-based request rather than an app-id request.
        for (String codeUrl : codeUrls) {
            requests.add(new MiniAppPreDownloader.PreDownloadRequest.PreDownloadRoute(codeUrl));
        }
        preDownloader.addRequests(requests);
    }

    /**
     * The home cards' mini-app links: each is pre-downloaded by its route, as {@link #cancelPreloadApps} does.
     */
    @Override
    public void preDownloadMiniAppsByUrl(@NonNull List<String> urlList) {
        // Delegates to cancelPreloadApps, so the URLs become PreDownloadRoute requests on the
        // shared downloader.
        cancelPreloadApps(urlList);
    }
}
