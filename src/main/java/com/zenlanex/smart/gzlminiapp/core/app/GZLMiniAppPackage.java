/*
 * Resolves where a mini app's package and subpackages live on disk, decides whether a page's code
 * is already present, downloads missing packages and loads the app's service scripts into a
 * MiniApp. For apps, checkAppCache reuses stored info when the page is on disk, checkMiniApp
 * fetches info through requestMiniAppInfo and downloads through downloadPackageInternal, and
 * runMiniApp launches and loads scripts via loadAppService. Widgets follow the same shape through
 * checkWidgetCache and launchWidgetAsync. Requests and downloads run on ThreadPoolManager workers,
 * and results reach callers on the main thread through postCallback. Script load outcomes are
 * shared by all instances in the static scriptLoadStates map, which each constructor call empties.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.windowlayout.GZLWindowLayoutManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLServiceConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageInfoBean;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPagesDeclare;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppSubPackageInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader;
import com.zenlanex.smart.gzlminiapp.core.download.ISubPackageDownloadListener;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.experience.GZLExperienceManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.framework.ScriptCachePathFinder;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.zenlanex.smart.gzlminiapp.webview.js.MappedJsScriptImpl;
import com.zenlanex.smart.gzlminiapp.webview.js.StringJsScriptImpl;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.base.utils.ThingFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * miniApp业务类
 */
public class GZLMiniAppPackage {

    public static String version = "2.0.0";
    /**
     * Evaluation outcome of each script, keyed by directory plus script path. loadScripts skips a
     * key only when it maps to true, so scripts that failed or were never seen are evaluated again
     * on the next load. Because it is static, every instance reads and writes the same map.
     */
    public static Map<String, Boolean> scriptLoadStates = new HashMap<>();
    /**
     * Handler bound to the main looper; runMiniApp posts launchMiniApp through it so the launch
     * always starts on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Emptying the shared map means that creating any new instance forces every script to be
     * evaluated again, including for instances created earlier.
     */
    public GZLMiniAppPackage() {
        scriptLoadStates.clear();
    }

    /**
     * 获取小程序目录
     */
    private static String getBaseAppDir(MiniAppInfo miniAppInfo) {
        // A null info yields an empty name; otherwise the sandbox derives the version key that
        // getPackageDirName uses when there is no __APP__ subpackage.
        return miniAppInfo == null ? "" : GZLSandboxMiniApp.getVersionKey(miniAppInfo);
    }

    /**
     * Builds the package directory from the app id, the app type reported by GZLMiniAppUtil and
     * the package directory name; null info gives null.
     */
    public static String getMiniAppDir(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return null;
        }
        String packageDirName = getPackageDirName(miniAppInfo);
        int minAppType = GZLMiniAppUtil.getMiniAppType(miniAppInfo);
        return GZLSandboxMiniApp.getInstance().getDirPath(miniAppInfo.getMiniProgramId(), minAppType, packageDirName);
    }

    /**
     * With an __APP__ entry the directory name is versionCode, an underscore and that entry's
     * random number, for example version 1.0.3 with random number 482 gives 1.0.3_482. Otherwise
     * it falls back to the sandbox version key. A new random number therefore lands in a new
     * directory, and cleanOldPackages later removes the ones no longer in use.
     */
    private static String getPackageDirName(MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return null;
        }
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        String dirName;
        if (subPackages != null && subPackages.get("__APP__") != null) {
            MiniAppSubPackageInfo miniAppSubPackageInfo = subPackages.get("__APP__");
            dirName = miniAppInfo.getVersionCode() + "_" + miniAppSubPackageInfo.getRandomNumber();
        } else {
            dirName = getBaseAppDir(miniAppInfo);
        }
        return dirName;
    }

    /**
     * Pages of an independent subpackage read from that subpackage's root. Main-package pages,
     * pages of non-independent subpackages, undeclared pages and apps without a pages declaration
     * all read from the package root. Example: page pages/b/index declared in independent
     * subpackage b with root subB gives <dir>/subB/<fileName>.
     */
    public static String getPageFilePath(MiniAppInfo miniAppInfo, String pagePath, String fileName) {
        String filePath;
        if (miniAppInfo == null || miniAppInfo.getPagesDeclare() == null) {
            filePath = getMiniAppDir(miniAppInfo) + File.separator + fileName;
        } else {
            Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
            Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
            MiniAppPageInfoBean miniAppPageInfoBean = pages.get(GZLMiniAppUtil.getPurePagePath(pagePath));
            if (miniAppPageInfoBean == null || miniAppPageInfoBean.getSubPackage() == null || TextUtils.isEmpty(miniAppPageInfoBean.getSubPackage()) || subPackageMap.get(miniAppPageInfoBean.getSubPackage()) == null) {
                filePath = getMiniAppDir(miniAppInfo) + File.separator + fileName;
            } else {
                if (subPackageMap.get(miniAppPageInfoBean.getSubPackage()).isIndependent()) {
                    MiniAppSubPackageInfo miniAppSubPackageInfo = subPackageMap.get(miniAppPageInfoBean.getSubPackage());
                    filePath = getMiniAppDir(miniAppInfo) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator + fileName;
                } else {
                    filePath = getMiniAppDir(miniAppInfo) + File.separator + fileName;
                }
            }
        }
        return filePath;
    }

    /**
     * Collects the root of every declared subpackage with a non-empty root, taken from the pages
     * declaration rather than from the downloadable subpackage map, which only has to be
     * non-empty. Any missing piece gives an empty list; order follows the map's iteration.
     */
    public static List<String> getSubPackageRoots(MiniAppInfo miniAppInfo) {
        List<String> list = new ArrayList<>();
        if (miniAppInfo != null && miniAppInfo.getSubPackages() != null && !miniAppInfo.getSubPackages().isEmpty() && miniAppInfo.getPagesDeclare() != null && miniAppInfo.getPagesDeclare().getPages() != null && miniAppInfo.getPagesDeclare().getSubPackageMap() != null) {
            for (Map.Entry<String, MiniAppSubPackageInfo> entry : miniAppInfo.getPagesDeclare().getSubPackageMap().entrySet()) {
                MiniAppSubPackageInfo value = entry.getValue();
                if (value != null && !TextUtils.isEmpty(value.getRoot())) {
                    list.add(value.getRoot());
                }
            }
        }
        return list;
    }

    /**
     * Returns the package directory names of every instance in GZLMiniAppManager whose id equals
     * miniAppId, iterating over a copied list of the manager's values. An empty id matches
     * nothing. cleanOldPackages keeps these directories so that running instances keep their
     * files.
     */
    private List<String> getPackageDirNamesOfApp(String miniAppId) {
        List<String> dirNames = new ArrayList<>();
        List<MiniApp> miniApps = new java.util.ArrayList<>(GZLMiniAppManager.getInstance().getMiniApps().values());
        if (miniApps != null && !miniApps.isEmpty()) {
            for (MiniApp next : miniApps) {
                if (next != null && !TextUtils.isEmpty(miniAppId) && TextUtils.equals(miniAppId, next.getMiniAppId())) {
                    dirNames.add(getPackageDirName(next.getMiniAppInfo()));
                }
            }
        }
        return dirNames;
    }

    /**
     * Returns the directory with a trailing separator, using the subpackage root for any declared
     * subpackage, independent or not, and the package root otherwise; loadAppService appends
     * app-service.json to it directly. Unlike getPageFilePath, the pages declaration has to be
     * non-null here.
     */
    public static String getPageSubPackageDir(MiniAppInfo miniAppInfo, String pagePath) {
        String dir;
        if (miniAppInfo == null) {
            return null;
        }
        Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
        MiniAppPageInfoBean miniAppPageInfoBean = pages.get(GZLMiniAppUtil.getPurePagePath(pagePath));
        if (miniAppPageInfoBean == null || miniAppPageInfoBean.getSubPackage() == null || TextUtils.isEmpty(miniAppPageInfoBean.getSubPackage()) || subPackageMap.get(miniAppPageInfoBean.getSubPackage()) == null) {
            dir = getMiniAppDir(miniAppInfo) + File.separator;
        } else {
            MiniAppSubPackageInfo miniAppSubPackageInfo = subPackageMap.get(miniAppPageInfoBean.getSubPackage());
            dir = getMiniAppDir(miniAppInfo) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator;
        }
        return dir;
    }

    /**
     * 获取页面所在分包的下载地址, 没有分包信息时返回整包标记
     */
    public static String getCodeDownloadUrl(MiniAppInfo miniAppInfo, String pagePath) {
        if (miniAppInfo == null) {
            return null;
        }
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare() != null ? miniAppInfo.getPagesDeclare().getPages() : null;
        if (subPackages == null || subPackages.isEmpty() || pages == null || pages.isEmpty()) {
            return "MINI_FULL_PACKAGE_DOWNLOAD_URL";
        }
        // A page whose subpackage has a non-empty address gets that address. Every other case,
        // including unknown pages and pages in the main package, falls through to the __APP__
        // address, or null when there is no __APP__ entry.
        MiniAppPageInfoBean miniAppPageInfoBean = pages.get(GZLMiniAppUtil.getPurePagePath(pagePath));
        if (miniAppPageInfoBean != null) {
            String subPackage = miniAppPageInfoBean.getSubPackage();
            if (subPackage != null && !subPackage.isEmpty()) {
                MiniAppSubPackageInfo pageSubPackageInfo = subPackages.get(subPackage);
                if (pageSubPackageInfo != null && !pageSubPackageInfo.getCodeDownloadUrl().isEmpty()) {
                    return pageSubPackageInfo.getCodeDownloadUrl();
                }
            }
        }
        MiniAppSubPackageInfo mainSubPackageInfo = subPackages.get("__APP__");
        return mainSubPackageInfo != null ? mainSubPackageInfo.getCodeDownloadUrl() : null;
    }

    /**
     * Runs on a worker thread from launchWidgetAsync. When no info is passed it fetches it
     * synchronously, first filling the delegate's framework info from GZLFrameworkManager if it is
     * absent, so that the request carries a jssdk version, or an empty one when none is known. The
     * download result becomes both the error code and the message of the posted result. The result
     * counts as success only for exactly 90909090, and only then is the info stored on the
     * delegate.
     */
    private void runWidgetLaunch(MiniAppInfo miniAppInfo, final MiniWidgetDelegate miniWidgetDelegate, String version, final IGZLResultCallback iGZLResultCallback) {
        int iDownloadWidgetPackage;
        GZLCheckResult<MiniAppInfo> gZLCheckResultRequestMiniAppInfo = null;
        if (miniAppInfo == null) {
            MiniAppFrameworkInfo frameworkInfo = miniWidgetDelegate.getFrameworkInfo();
            if (frameworkInfo == null) {
                frameworkInfo = GZLFrameworkManager.getCurrentInfo();
                miniWidgetDelegate.setFrameworkInfo(frameworkInfo);
            }
            gZLCheckResultRequestMiniAppInfo = requestMiniAppInfo(null, miniWidgetDelegate.getMiniAppId(), miniWidgetDelegate.getChannelId(), null, frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "", version);
            miniAppInfo = gZLCheckResultRequestMiniAppInfo.data;
        }
        if (miniAppInfo != null) {

            GZLLog.info("launch step", "----request miniAppInfo OK----");
            iDownloadWidgetPackage = downloadWidgetPackage(miniWidgetDelegate, miniAppInfo);
            if (iDownloadWidgetPackage == 90909090) {
                miniWidgetDelegate.setMiniAppInfo(miniAppInfo);
            }
            GZLLog.info("launch step", "----download widget package: " + iDownloadWidgetPackage);

        } else {
            // A failed request leaves no info, so a stub carrying just the id is built for failure
            // tracking and the result is set to 10004 without a download. This branch is only
            // reachable when no info was passed in, which is also the only case where the request
            // result is set.
            MiniAppInfo failedMiniAppInfo = new MiniAppInfo();
            failedMiniAppInfo.setMiniProgramId(miniWidgetDelegate.getMiniAppId());
            GZLWidgetTrackUtils.trackWidgetFailure(miniWidgetDelegate.getWidgetId(), failedMiniAppInfo, gZLCheckResultRequestMiniAppInfo.errorMessage);
            iDownloadWidgetPackage = 10004;
        }
        postCallback(iGZLResultCallback, new GZLCheckResult(iDownloadWidgetPackage == 90909090, String.valueOf(iDownloadWidgetPackage), String.valueOf(iDownloadWidgetPackage), miniAppInfo));
    }

    /**
     * Calls the callback directly with no null check; postCallback is the only caller, and it
     * checks for null and runs this on the main thread.
     */
    private static void invokeCallback(IGZLResultCallback iGZLResultCallback, GZLCheckResult gZLCheckResult) {
        iGZLResultCallback.onResult(gZLCheckResult);
    }

    /**
     * Background refresh of a cached widget. It fetches the latest info and compares the random
     * numbers in the two check infos. A non-empty number that differs, for example cached 17 and
     * latest 18, triggers a new widget download. An equal or empty number only stores the latest
     * info. If the request fails, the cached info is reported as a widget failure.
     */
    private void refreshWidgetMiniAppInfo(final MiniWidgetDelegate miniWidgetDelegate, MiniAppInfo miniAppInfo) {
        MiniAppFrameworkInfo frameworkInfo = miniWidgetDelegate.getFrameworkInfo();
        if (frameworkInfo == null) {
            frameworkInfo = GZLFrameworkManager.getCurrentInfo();
            miniWidgetDelegate.setFrameworkInfo(frameworkInfo);
        }
        GZLCheckResult<MiniAppInfo> gZLCheckResultRequestMiniAppInfo = requestMiniAppInfo(miniWidgetDelegate.getMiniAppInfo(), miniWidgetDelegate.getMiniAppId(), miniWidgetDelegate.getChannelId(), null, frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "", null);
        MiniAppInfo latestInfo = gZLCheckResultRequestMiniAppInfo.data;
        if (latestInfo != null) {
            String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
            String latestRandomNumber = latestInfo.getCheckInfoVO().getRandomNumber();
            if (!TextUtils.isEmpty(latestRandomNumber) && !TextUtils.equals(randomNumber, latestRandomNumber)) {
                downloadWidgetPackage(miniWidgetDelegate, latestInfo);
                return;
            } else {
                GZLStorageManager.saveMiniAppInfo(latestInfo);
                return;
            }
        }
        GZLWidgetTrackUtils.trackWidgetFailure(miniWidgetDelegate.getWidgetId(), miniAppInfo, gZLCheckResultRequestMiniAppInfo.errorMessage);
    }

    /**
     * Runs inside a background lambda, which cannot throw checked exceptions, so any exception is
     * rethrown unchecked on that background thread.
     */
    private static void downloadAllPackages(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo miniAppSubPackageInfo,boolean forceDownload) {
        try{
            GZLMiniAppDownloader.downloadSubPackageWithPreload(miniAppInfo, miniAppSubPackageInfo, forceDownload, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Makes the same call with the same arguments as downloadAllPackages. Mode 2 of
     * downloadPackageInternal queues this one, while mode 1 queues downloadAllPackages.
     */
    private static void downloadRemainingPackages(MiniAppInfo miniAppInfo, MiniAppSubPackageInfo miniAppSubPackageInfo,boolean forceDownload) {
        try {
            GZLMiniAppDownloader.downloadSubPackageWithPreload(miniAppInfo, miniAppSubPackageInfo, forceDownload, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Worker-side body of checkMiniAppAsync: it runs the blocking check and hands the result to
     * postCallback, which delivers it on the main thread.
     */
    private void checkMiniAppAndNotify(BaseEntranceCheck.CheckBuilder checkBuilder, MiniAppInfo miniAppInfo, String version, boolean clearCache, IGZLResultCallback iGZLResultCallback) {
        postCallback(iGZLResultCallback, checkMiniApp(checkBuilder, miniAppInfo, version, clearCache));
    }

    /**
     * Joins dir and fileName with no separator in between, so fileName has to carry any separator
     * it needs.
     */
    private static String readFileContent(String dir,String fileName) {
        return GZLFileUtils.readFile(dir + fileName);
    }

    /**
     * Runs on the main thread via runMiniApp. For start type 0 it sets the context flag to false
     * on pads and true elsewhere, then tries to open the activity for the launch path. If that
     * succeeds, only the first-screen step is tracked and this method posts no callback. Otherwise
     * control falls through to the debug launch or to loading the service scripts, leaving out
     * scripts that GZLFrameworkPreloadManager reports as excluded for this app.
     */
    private void launchMiniApp(MiniApp miniApp, final IGZLResultCallback iGZLResultCallback) {
        if (miniApp.getStartType() == 0) {
            miniApp.setContextFlag(!GZLPadUtil.isPad());
            String path = miniApp.getLaunchParams().getString("path");
            if (NavigatorDelegate.openMiniAppActivity(miniApp.getMiniAppId(), miniApp.getInstanceId(), path)) {
                StartStepTrack.INSTANCE.onFirstScreenRendered(miniApp);
                return;
            }
        }
        // Debug mode is used when the IDE info is absent or reports IDE version 1; a failed
        // debug run reports a failed result to the caller.
        if (GZLDebugUtil.INSTANCE.isDebugMode(miniApp.getMiniAppId()) && (miniApp.getMiniAppInfo().getMiniAppIDEInfoBean() == null || 1 == miniApp.getMiniAppInfo().getMiniAppIDEInfoBean().getIdeVersion())) {
            miniApp.launchApp(miniApp.getMiniAppInfo(), new IGZLResultCallback2() {
                @Override
                public void onError(Object obj) {
                    GZLMiniAppPackage.postCallback(iGZLResultCallback, new GZLCheckResult(false));
                }

                @Override
                public void onSuccess(Object obj) {
                    GZLMiniAppPackage.postCallback(iGZLResultCallback, new GZLCheckResult(true));
                }
            });
        } else {
            GZLMiniAppTrackUtils.trackEvent("logic_js_start", miniApp);
            GZLLog.info("launch step", "start load biz js");
            loadAppService(miniApp, GZLFrameworkPreloadManager.getInstance().getExcludedScripts(miniApp), "", iGZLResultCallback);
        }
    }

    /**
     * Decides presence by marker files named __SubPackage__Downloaded__ rather than by the page
     * files themselves. Without subpackage data in both maps it defers to GZLMiniAppConfigManager.
     * When pages is empty, the marker at the package root decides.
     */
    public static boolean isPageDownloaded(MiniAppInfo miniAppInfo, String pagePath) {
        if (miniAppInfo == null) {
            return false;
        }
        String purePath = GZLMiniAppUtil.getPurePagePath(pagePath);
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        MiniAppPagesDeclare pagesDeclare = miniAppInfo.getPagesDeclare();
        if (subPackages != null && !subPackages.isEmpty() && pagesDeclare != null && pagesDeclare.getSubPackageMap() != null && !pagesDeclare.getSubPackageMap().isEmpty()) {
            Map<String, MiniAppPageInfoBean> pages = pagesDeclare.getPages();
            Map<String, String> pagesRedirect = pagesDeclare.getPagesRedirect();
            if (pages == null || pages.isEmpty()) {
                return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
            }
            // A page missing from pages is looked up once in pagesRedirect. With no redirect
            // target, the marker at the package root decides.
            if (!pages.containsKey(purePath)) {
                if (pagesRedirect == null || pagesRedirect.isEmpty() || TextUtils.isEmpty(pagesRedirect.get(purePath))) {
                    return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
                }
                purePath = pagesRedirect.get(purePath);
            }
            if (pages.get(purePath) != null && pages.get(purePath).getSubPackage() != null) {
                String subPackage = pages.get(purePath).getSubPackage();
                MiniAppSubPackageInfo miniAppSubPackageInfo = pagesDeclare.getSubPackageMap().get(subPackage);
                // A page naming a subpackage that the declaration does not list is judged only by
                // the marker at the package root.
                if (miniAppSubPackageInfo == null) {
                    return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
                }
                // An independent subpackage is judged by the marker under its own root alone.
                if (miniAppSubPackageInfo.isIndependent()) {
                    return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator + "__SubPackage__Downloaded__");
                }
                // A normal subpackage needs both markers, for example
                // <dir>/subA/__SubPackage__Downloaded__ and <dir>/__SubPackage__Downloaded__; if
                // either is missing the result is false.
                return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + miniAppSubPackageInfo.getRoot() + File.separator + "__SubPackage__Downloaded__") && ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
            }
            return ThingFileUtils.fileExists(getMiniAppDir(miniAppInfo) + File.separator + "__SubPackage__Downloaded__");
        }
        return GZLMiniAppConfigManager.hasAnyAppConfigFile(miniAppInfo, pagePath);
    }

    /**
     * Returns the declared root of the page's subpackage. It returns an empty string when any
     * declaration is missing, the page is unknown or in the main package, or its subpackage is
     * undeclared. Unlike isPageDownloaded, it does no redirect lookup.
     */
    public static String getPageSubPackageRoot(MiniAppInfo miniAppInfo, String pagePath) {
        if (miniAppInfo == null || miniAppInfo.getSubPackages() == null || miniAppInfo.getSubPackages().isEmpty() || miniAppInfo.getPagesDeclare() == null || miniAppInfo.getPagesDeclare().getPages() == null || miniAppInfo.getPagesDeclare().getSubPackageMap() == null) {
            return "";
        }
        String purePath = GZLMiniAppUtil.getPurePagePath(pagePath);
        Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
        MiniAppPageInfoBean miniAppPageInfoBean = pages.get(purePath);
        if (miniAppPageInfoBean == null || miniAppPageInfoBean.getSubPackage() == null || miniAppPageInfoBean.getSubPackage().isEmpty()) {
            return "";
        }
        MiniAppSubPackageInfo miniAppSubPackageInfo = subPackageMap.get(miniAppPageInfoBean.getSubPackage());
        return miniAppSubPackageInfo == null ? "" : miniAppSubPackageInfo.getRoot();
    }

    /**
     * Evaluates each script under dir in list order, skipping framework/service.js and any path
     * already recorded as loaded; the callbacks record each outcome in scriptLoadStates. With code
     * cache on, the file is passed as a mapped script together with a cache path finder. Otherwise
     * its text is read and passed as a string, and an unreadable file becomes an empty script.
     */
    private static void loadScripts(MiniApp miniApp, final List<String> scripts, final String dir,boolean useCodeCache) {
        for (String script : scripts) {
            if (!script.contains("framework/service.js") && (scriptLoadStates.get(dir + script) == null || !Boolean.TRUE.equals(scriptLoadStates.get(dir + script)))) {
                if (useCodeCache) {
                    File file = new File(dir + script);
                    miniApp.evaluateScript(new MappedJsScriptImpl(file, new ScriptCachePathFinder(file)), new IGZLResultCallback2<String>() {
                        @Override
                        public void onError(@Nullable String str3) {
                            GZLMiniAppPackage.scriptLoadStates.put(dir + script, false);
                        }

                        @Override
                        public void onSuccess(@Nullable String str3) {
                            GZLMiniAppPackage.scriptLoadStates.put(dir + script, true);
                        }
                    });
                } else {
                    String content = readFileContent(dir, script);
                    miniApp.evaluateScript(new StringJsScriptImpl(content == null ? "" : content, dir + script), new IGZLResultCallback2<String>() {
                        @Override
                        public void onError(@Nullable String str3) {
                            GZLMiniAppPackage.scriptLoadStates.put(dir + script, false);
                        }

                        @Override
                        public void onSuccess(@Nullable String str3) {
                            GZLMiniAppPackage.scriptLoadStates.put(dir + script, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Blocking server request, and every caller in this class runs it on a worker thread. On
     * success the result gets the requested channel id, and its auth control data is copied onto
     * the passed-in info when there is one. On failure it returns an unsuccessful result with no
     * data. The codes are 10010 with response is null when there is no wrapper or no business
     * response, 10010 with newMiniAppInfo is null when the server reports success without data,
     * and otherwise the server's own code and message.
     */
    public static GZLCheckResult<MiniAppInfo> requestMiniAppInfo(@Nullable MiniAppInfo miniAppInfo, String miniAppId, String channelId, @Nullable String entranceCode, String jssdkVersion, @Nullable String version) {
        BusinessResultWrapper<MiniAppInfo> resultWrapper = new GZLAtopRequest().getMiniAppInfoSync(miniAppId, channelId, entranceCode, jssdkVersion, version);
        String errorCode = String.valueOf(10010);
        String errorMsg = "response is null";
        if (resultWrapper != null) {
            BusinessResponseWrapper bizResponse = resultWrapper.getBizResponse();
            if (bizResponse == null) {
                return new GZLCheckResult<>(false,"10010", "response is null");
            }
            if (bizResponse.isSuccess()) {
                MiniAppInfo bizResult = resultWrapper.getBizResult();
                if (bizResult != null) {
                    bizResult.setChannelId(channelId);
                    if (miniAppInfo != null) {
                        miniAppInfo.setAuthControlVO(bizResult.getAuthControlVO());
                    }
                    return new GZLCheckResult<>(true, bizResult);
                }
                errorMsg = "newMiniAppInfo is null";
            } else {
                // Two server codes also change local storage. An unsupported version marks the
                // cached info removed, so checkAppCache and checkWidgetCache stop using it. A
                // takedown deletes the cached info entirely.
                GZLMiniAppTrackUtils.reportAppError(miniAppId, bizResponse.getErrorMsg());
                GZLLog.warn("launch step", "----requestMiniAppInfo errorCode: " + bizResponse.getErrorCode() + ":" + bizResponse.getErrorMsg());
                if ("MINIPROGRAM_VERSION_NOT_SUPPORT".equals(bizResponse.getErrorCode())) {
                    MiniAppInfo cachedInfo = GZLStorageManager.getMiniAppInfo(miniAppId, channelId);
                    if (cachedInfo != null) {
                        cachedInfo.setRemoved(true);
                        GZLStorageManager.saveMiniAppInfo(cachedInfo);
                    }
                } else if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(bizResponse.getErrorCode())) {
                    MiniAppInfo takenDownInfo = GZLStorageManager.getMiniAppInfo(miniAppId, channelId);
                    if (takenDownInfo != null) {
                        GZLStorageManager.removeMiniAppInfo(takenDownInfo);
                    }
                }
                errorCode = bizResponse.getErrorCode();
                errorMsg = bizResponse.getErrorMsg();
            }
        }
        return new GZLCheckResult<>(false, errorCode, errorMsg);
    }

    /**
     * A null callback is ignored; otherwise the result is delivered on the main thread, so workers
     * can call this directly.
     */
    private static void postCallback(final IGZLResultCallback<GZLCheckResult> iGZLResultCallback, final GZLCheckResult gZLCheckResult) {
        if (iGZLResultCallback == null) {
            return;
        }
        ThreadPoolManager.runOnMainThread(() -> {
            invokeCallback(iGZLResultCallback, gZLCheckResult);
        });
    }

    /**
     * Classifies the page for loadAppService. It returns 1 when the app has no usable subpackage
     * data, and 2 when the page is unknown, has no subpackage or names an undeclared one. It
     * returns 3 for an independent subpackage and 4 for a normal one. Only the declared
     * subPackageMap decides the type.
     */
    public static int getPackageType(MiniAppInfo miniAppInfo, String pagePath) {
        if (miniAppInfo == null || miniAppInfo.getSubPackages() == null || miniAppInfo.getSubPackages().isEmpty() || miniAppInfo.getPagesDeclare() == null || miniAppInfo.getPagesDeclare().getPages() == null || miniAppInfo.getPagesDeclare().getSubPackageMap() == null) {
            return 1;
        }
        String purePath = GZLMiniAppUtil.getPurePagePath(pagePath);
        Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
        MiniAppPageInfoBean miniAppPageInfoBean = pages.get(purePath);
        if (miniAppPageInfoBean == null || miniAppPageInfoBean.getSubPackage() == null || miniAppPageInfoBean.getSubPackage().isEmpty()) {
            return 2;
        }
        MiniAppSubPackageInfo miniAppSubPackageInfo = subPackageMap.get(miniAppPageInfoBean.getSubPackage());
        if (miniAppSubPackageInfo == null) {
            return 2;
        }
        return miniAppSubPackageInfo.isIndependent() ? 3 : 4;
    }

    /**
     * Runs after a cache hit with no pinned version. On a worker it first deletes stale package
     * directories, then fetches the latest info. A changed, non-empty random number starts a mode
     * 2 download of the new version. Otherwise, when subpackages exist, a mode 1 download fetches
     * pages still missing, and the fresh info is stored. A failed request only reports the error,
     * calling onTakenDown for the takedown code.
     */
    private void checkUpdateAsync(BaseEntranceCheck.CheckBuilder checkBuilder, final MiniAppInfo miniAppInfo) {
        final MiniApp miniApp = checkBuilder.miniApp;
        if (miniAppInfo == null || miniApp == null) {
            return;
        }
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                cleanOldPackages(miniAppInfo);
                String jssdkVersion = GZLMiniAppUtil.getJssdkVersion(miniApp);
                GZLCheckResult<MiniAppInfo> gZLCheckResultRequestMiniAppInfo = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), checkBuilder.entranceCode, jssdkVersion, null);
                MiniAppInfo newMiniAppInfo = gZLCheckResultRequestMiniAppInfo.data;
                if (newMiniAppInfo != null) {
                    String randomNumber = miniAppInfo.getCheckInfoVO().getRandomNumber();
                    String newRandomNumber = newMiniAppInfo.getCheckInfoVO().getRandomNumber();
                    if (!TextUtils.isEmpty(newRandomNumber) && !TextUtils.equals(randomNumber, newRandomNumber)) {
                        downloadAppPackage(miniApp, newMiniAppInfo, 2);
                        return;
                    } else {
                        if (newMiniAppInfo.getSubPackages() != null && !newMiniAppInfo.getSubPackages().isEmpty()) {
                            downloadAppPackage(miniApp, newMiniAppInfo, 1);
                        }
                        GZLStorageManager.saveMiniAppInfo(newMiniAppInfo);
                        return;
                    }
                }
                if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(gZLCheckResultRequestMiniAppInfo.errorCode)) {
                    miniApp.onTakenDown();
                }
                GZLMiniAppTrackUtils.reportAppError(miniApp.getMiniAppId(), gZLCheckResultRequestMiniAppInfo.errorMessage);
            }
        });
    }

    /**
     * Null info is ignored; otherwise the refresh request runs on a ThreadPoolManager worker
     * instead of the caller's thread.
     */
    private void refreshWidgetAsync(final MiniWidgetDelegate miniWidgetDelegate, final MiniAppInfo miniAppInfo) {
        if (miniAppInfo == null) {
            return;
        }
        GZLMiniAppPackage gZLMiniAppPackage = this;
        ThreadPoolManager.execute(() -> {
            gZLMiniAppPackage.refreshWidgetMiniAppInfo(miniWidgetDelegate, miniAppInfo);
        });
    }

    /**
     * Passes an empty page path, so the target page always comes from the launch parameter path.
     */
    public static int downloadPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean forceDownload, int mode) throws Exception {
        return downloadPackageInternal(miniApp, miniAppInfo, forceDownload, mode, "");
    }

    /**
     * Blocking download; 90909090 means the code for the target is ready. Apps without subpackages
     * download as one package. With subpackages, it requires an __APP__ entry with an address, an
     * entry page path, pages and a declared subPackageMap, and throws for each one that is
     * missing. Mode 1 fills in pages not yet present, mode 2 fetches every subpackage of a new
     * version, and any other mode downloads only what the target page needs.
     */
    public static int downloadPackageInternal(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean forceDownload, int mode, String pagePath) throws Exception {
        String targetPagePath;
        // An empty pagePath falls back to the launch parameter path, defaulting to empty, which
        // later selects the entry page.
        if (TextUtils.isEmpty(pagePath)) {
            targetPagePath = miniApp.getLaunchParams().getString("path", "");
        } else {
            targetPagePath = pagePath;
        }
        Map<String, MiniAppSubPackageInfo> subPackages = miniAppInfo.getSubPackages();
        if (subPackages == null || subPackages.isEmpty()) {
            return GZLMiniAppDownloader.downloadMiniApp(miniAppInfo, forceDownload);
        }
        String entryPagePath = miniAppInfo.getPagesDeclare().getEntryPagePath();
        MiniAppSubPackageInfo mainSubPackageInfo = subPackages.get("__APP__");
        Map<String, MiniAppPageInfoBean> pages = miniAppInfo.getPagesDeclare().getPages();
        Map<String, MiniAppSubPackageInfo> subPackageMap = miniAppInfo.getPagesDeclare().getSubPackageMap();
        Map<String, String> pagesRedirect = miniAppInfo.getPagesDeclare().getPagesRedirect();
        if (mainSubPackageInfo == null || TextUtils.isEmpty(mainSubPackageInfo.getCodeDownloadUrl())) {
            throw new Exception("Main subpackage must not be null");
        }
        if (TextUtils.isEmpty(entryPagePath)) {
            throw new Exception("entryPagePath must not be null");
        }
        if (pages == null || pages.isEmpty()) {
            throw new Exception("pages must not be null or empty");
        }
        if (subPackageMap == null || subPackageMap.isEmpty()) {
            throw new Exception("subPackageMap must not be null or empty");
        }
        // Each page not yet present has its subpackage downloaded synchronously, after the
        // declared root is copied onto the downloadable entry. A missing page that belongs to the
        // main package cancels the background main download; otherwise the main package is queued
        // on a background thread. 90909090 is returned without checking these outcomes.
        if (mode == 1) {
            boolean downloadMainInBackground = true;
            for (Map.Entry<String, MiniAppPageInfoBean> entry : pages.entrySet()) {
                if (!isPageDownloaded(miniAppInfo, entry.getKey())) {
                    MiniAppPageInfoBean value = entry.getValue();
                    if (value != null) {
                        String subPackage = value.getSubPackage();
                        if (TextUtils.isEmpty(subPackage)) {
                            downloadMainInBackground = false;
                        } else {
                            MiniAppSubPackageInfo pageSubPackageInfo = subPackages.get(subPackage);
                            MiniAppSubPackageInfo declaredSubPackageInfo = subPackageMap.get(subPackage);
                            if (declaredSubPackageInfo != null && pageSubPackageInfo != null) {
                                pageSubPackageInfo.setRoot(declaredSubPackageInfo.getRoot());
                            }
                            GZLMiniAppDownloader.downloadSubPackageForPage(miniAppInfo, pageSubPackageInfo, entry.getKey(), forceDownload, true);
                        }
                    }
                }
            }
            if (downloadMainInBackground) {
                ThreadEnv.background().execute(() -> downloadAllPackages(miniAppInfo, mainSubPackageInfo, forceDownload));
            }
            return 90909090;
        } else {
            // Downloads every subpackage except __APP__, passing its map key as the page argument,
            // then queues the main package on a background thread. Exceptions are only printed,
            // and 90909090 is returned in every case.
            if (mode == 2) {
                try {
                    for (Map.Entry<String, MiniAppSubPackageInfo> e : subPackages.entrySet()) {
                        if (!TextUtils.equals(e.getKey(), "__APP__")) {
                            GZLMiniAppDownloader.downloadSubPackageForPage(miniAppInfo, e.getValue(), e.getKey(), forceDownload, true);
                        }
                    }
                    ThreadEnv.background().execute(() -> downloadRemainingPackages(miniAppInfo, mainSubPackageInfo, forceDownload));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 90909090;
            }
            // Both the main package and a page's subpackage take the public key from the check
            // info before they are downloaded.
            mainSubPackageInfo.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
            String purePath = GZLMiniAppUtil.getPurePagePath(targetPagePath);
            // Functional pages, an empty path and the entry page itself need only the main
            // package, which is downloaded with the entry page as its page path.
            if (GZLFunctionalUtils.INSTANCE.isFunctionalPage(targetPagePath) || TextUtils.isEmpty(purePath) || TextUtils.equals(purePath, entryPagePath)) {
                mainSubPackageInfo.setPagePath(entryPagePath);
                return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainSubPackageInfo, forceDownload);
            }
            MiniAppPageInfoBean miniAppPageInfoBean = pages.get(purePath);
            // An unknown page gets one redirect lookup. If it still resolves to nothing, or to a
            // page with no subpackage, the main package is downloaded for the entry page instead.
            if (miniAppPageInfoBean == null && pagesRedirect != null && !pagesRedirect.isEmpty() && !TextUtils.isEmpty(pagesRedirect.get(purePath))) {
                purePath = pagesRedirect.get(purePath);
                miniAppPageInfoBean = pages.get(purePath);
            }
            if (miniAppPageInfoBean == null) {
                mainSubPackageInfo.setPagePath(entryPagePath);
                return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainSubPackageInfo, forceDownload);
            }
            String pageSubPackage = miniAppPageInfoBean.getSubPackage();
            if (TextUtils.isEmpty(pageSubPackage)) {
                mainSubPackageInfo.setPagePath(entryPagePath);
                return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainSubPackageInfo, forceDownload);
            }
            MiniAppSubPackageInfo pageSubPackageInfo = subPackages.get(pageSubPackage);
            // A page naming a subpackage that has no downloadable entry or address throws, and
            // downloadAndVerify turns that into 10004.
            if (pageSubPackageInfo == null || TextUtils.isEmpty(pageSubPackageInfo.getCodeDownloadUrl())) {
                throw new Exception("independent package must not be null");
            }
            MiniAppSubPackageInfo declaredSubPackageInfo = subPackageMap.get(pageSubPackage);
            if (declaredSubPackageInfo != null) {
                pageSubPackageInfo.setRoot(declaredSubPackageInfo.getRoot());
            }
            pageSubPackageInfo.setPublicKey(miniAppInfo.getCheckInfoVO().getPublicKey());
            // An independent subpackage is downloaded alone with the entry page path, and its
            // result is returned directly.
            if (pageSubPackageInfo.isIndependent()) {
                pageSubPackageInfo.setPagePath(entryPagePath);
                return GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, pageSubPackageInfo, forceDownload);
            }
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The result slot is written before the latch is released, so await() returns with
            // the final value; any non-90909090 value makes the method return 10004.
            final int[] subPackageResult = new int[1];
            GZLMiniAppDownloader.downloadSubPackageAsync(miniAppInfo, pageSubPackageInfo, purePath, forceDownload, false, new ISubPackageDownloadListener() {
                @Override 
                public void onDownloadSuccess(String messagePagePath) {
                    subPackageResult[0] = 90909090;
                    countDownLatch.countDown();
                }

                @Override 
                public void onDownloadError(int errorCode, String messagePagePath) {
                    subPackageResult[0] = errorCode;
                    countDownLatch.countDown();
                }
            });
            // The main package downloads on this thread while the subpackage download proceeds
            // through the listener; the main download is skipped when the entry page is already
            // present. The method then blocks on the latch until the listener fires.
            int mainResult = !isPageDownloaded(miniAppInfo, entryPagePath) ? GZLMiniAppDownloader.downloadSubPackage(miniAppInfo, mainSubPackageInfo, forceDownload) : 90909090;
            countDownLatch.await();
            return (mainResult == 90909090 && subPackageResult[0] == 90909090) ? 90909090 : 10004;
        }
    }

    /**
     * Loads the service scripts for the given page with nothing excluded; an empty pagePath means
     * the app's current page.
     */
    public static void loadMiniApp(MiniApp miniApp, String pagePath, IGZLResultCallback<GZLCheckResult> iGZLResultCallback) {
        loadAppService(miniApp, null, pagePath,iGZLResultCallback);
    }

    /**
     * Reads the app-service.json files that the page type calls for, filters and evaluates the
     * main script list, then reports. Types 1 and 2 read the root config, type 3 reads only the
     * independent subpackage's config, and type 4 reads the root config plus the subpackage's
     * config, whose scripts are evaluated after the main ones. A missing or empty main list, or an
     * empty sub list for type 4, reports error 10012 instead.
     */
    public static void loadAppService(MiniApp miniApp, List<String> excludeScripts, String pagePath, IGZLResultCallback<GZLCheckResult> iGZLResultCallback) {
        GZLServiceConfig mainServiceConfig;
        GZLServiceConfig subServiceConfig;
        if (TextUtils.isEmpty(pagePath)) {
            pagePath = miniApp.getPagePath();
        }
        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        int packageType = getPackageType(miniAppInfo, pagePath);
        String miniAppDir = getMiniAppDir(miniApp.getMiniAppInfo());
        if (packageType != 1 && packageType != 2) {
            if (packageType == 3) {
                mainServiceConfig = JSON.parseObject(GZLFileUtils.readFile(getPageSubPackageDir(miniAppInfo, pagePath) + "app-service.json"), GZLServiceConfig.class);
                subServiceConfig = null;
            } else if (packageType != 4) {
                mainServiceConfig = null;
                subServiceConfig = null;
            } else {
                mainServiceConfig = JSON.parseObject(GZLFileUtils.readFile(miniAppDir + File.separator + "app-service.json"), GZLServiceConfig.class);
                subServiceConfig = JSON.parseObject(GZLFileUtils.readFile(getPageSubPackageDir(miniAppInfo, pagePath) + "app-service.json"), GZLServiceConfig.class);
            }
        } else {
            mainServiceConfig = JSON.parseObject(GZLFileUtils.readFile(miniAppDir + File.separator + "app-service.json"), GZLServiceConfig.class);
            subServiceConfig = null;
        }
        List<String> scripts = mainServiceConfig != null ? mainServiceConfig.getScripts() : null;
        if (scripts != null && !scripts.isEmpty()) {
            ArrayList scriptsToLoad = new ArrayList(scripts);
            // Each exclusion removes only the first script whose path contains it. For example,
            // excluding vendor from a.js, vendor.js and lib/vendor.js removes vendor.js and keeps
            // lib/vendor.js.
            if (ListUtils.isNotEmpty(excludeScripts)) {
                for (String excluded : excludeScripts) {
                    for (String next : scripts) {
                        if (next.contains(excluded)) {
                            GZLLog.info("launch step", "run miniApp exclude js:" + next);
                            scriptsToLoad.remove(next);
                            break;
                        }
                    }
                }
            }
            // A release rule check decides whether code cache is used. Success is reported as soon
            // as the evaluate calls have been issued; it does not wait for the per-script
            // callbacks recorded in scriptLoadStates.
            boolean codeCacheEnabled = GZLMiniAppReleaseRule.isCodeCacheGrayHit();
            GZLLog.info("launch step", "Start loading app js, codeCacheEnabled=" + codeCacheEnabled);
            loadScripts(miniApp, scriptsToLoad, miniAppDir, codeCacheEnabled);
            if (packageType == 4) {
                List<String> subScripts = subServiceConfig != null ? subServiceConfig.getScripts() : null;
                if (subScripts != null && !subScripts.isEmpty()) {
                    loadScripts(miniApp, subScripts, miniAppDir, codeCacheEnabled);
                    reportLaunchSuccess(miniApp, iGZLResultCallback);
                } else {
                    reportLaunchError(miniApp, iGZLResultCallback,"app-service.json load error: no subpackage js file list");
                }
            } else {
                reportLaunchSuccess(miniApp, iGZLResultCallback);
            }
        } else {
            reportLaunchError(miniApp, iGZLResultCallback,"app-service.json load error: no js file list");
        }
    }

    /**
     * The caller sees only code 10012 with no message. The text goes to the log, to the launch
     * step event bus and to error tracking under type app-service.
     */
    private static void reportLaunchError(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> iGZLResultCallback,String message) {
        GZLLog.info("launch step", message);
        ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).a().send(message);
        postCallback(iGZLResultCallback, new GZLCheckResult(false, String.valueOf(10012), null));
        GZLMiniAppTrackUtils.reportErrorWithType(miniApp.getMiniAppId(), message, "app-service");
    }

    /**
     * Tracks the step and posts a successful result, then tells the app's API channel, when there
     * is one, that the service has loaded.
     */
    private static void reportLaunchSuccess(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> iGZLResultCallback) {
        GZLLog.info("launch step", "app-service.json load success");
        StartStepTrack.INSTANCE.onAppServiceLoaded(miniApp);
        postCallback(iGZLResultCallback, new GZLCheckResult(true));
        IApiChannel channel = miniApp != null ? miniApp.getApiChannel() : null;
        if (channel != null) {
            channel.onAppServiceLoaded();
        }
    }

    /**
     * Returns 0 when no cached info is usable, meaning it is absent, marked removed or has no
     * widget config file. Returns 1 when a requested version differs from the cached one. Returns
     * 2 when the cached info is applied to the delegate, and in that case a background refresh
     * looks for a newer package unless a version was pinned.
     */
    public int checkWidgetCache(MiniWidgetDelegate miniWidgetDelegate, @Nullable String version) {

        if (miniWidgetDelegate == null) {
            return 0;
        }
        MiniAppInfo cachedInfo = GZLStorageManager.getMiniAppInfo(miniWidgetDelegate.getMiniAppId(), miniWidgetDelegate.getChannelId());
        if (cachedInfo == null || cachedInfo.isRemoved()) {
            return 0;
        }
        if (!isVersionMatch(cachedInfo.getVersionCode(), version)) {
            return 1;
        }
        if (GZLMiniAppConfigManager.hasWidgetConfigFile(cachedInfo)) {
            miniWidgetDelegate.setMiniAppInfo(cachedInfo);
            if (TextUtils.isEmpty(version)) {
                refreshWidgetAsync(miniWidgetDelegate, cachedInfo);
            }
            GZLWidgetTrackUtils.setHasCache(miniWidgetDelegate.getWidgetId(), true);
            return 2;
        }
        return 0;
    }

    /**
     * An empty requested version accepts any cache; otherwise the strings must match exactly, so
     * cached 1.2.0 against requested 1.2 does not match.
     */
    public boolean isVersionMatch(String cachedVersion, String requestedVersion) {
        if (TextUtils.isEmpty(requestedVersion)) {
            return true;
        }
        return TextUtils.equals(cachedVersion, requestedVersion);
    }

    /**
     * A null app gets code 10011 at once. If the current entrance check is marked finished, the
     * window is closed, the flag is reset and no callback is posted. Otherwise experience images
     * are collected from the package directory and launchMiniApp is posted to the main thread.
     */
    public void runMiniApp(final MiniApp miniApp, final IGZLResultCallback<GZLCheckResult> iGZLResultCallback) {
        if (miniApp == null) {
            GZLLog.info("launch step", "----runMiniApp miniApp null----");
            postCallback(iGZLResultCallback, new GZLCheckResult(false, String.valueOf(10011), null));
            return;
        }
        GZLEntranceCheckInstant gZLEntranceCheckInstant = GZLEntranceCheckInstant.INSTANCE;
        if (gZLEntranceCheckInstant.getCurrentCheck() != null && gZLEntranceCheckInstant.getCurrentCheck().isFinished()) {
            GZLWindowLayoutManager.Companion.getInstance().closeMiniApp(miniApp.getMiniAppId(), miniApp.getInstanceId());
            gZLEntranceCheckInstant.getCurrentCheck().setFinished(false);
            GZLLog.warn("launch step", "---isLoadingClosed- ----");
            return;
        }
        String miniAppDir = getMiniAppDir(miniApp.getMiniAppInfo());
        GZLExperienceManager.getOrCreate(miniApp.getMiniAppId(), miniApp.getVersionCode(), miniApp.getChannelId()).collectImages(miniAppDir);
        GZLMiniAppPackage gZLMiniAppPackage = this;
        this.mainHandler.post(() -> {
            gZLMiniAppPackage.launchMiniApp(miniApp, iGZLResultCallback);
        });
    }

    /**
     * Blocking widget download; an exception is tracked and leaves the result at 10004. On
     * 90909090 the info is stored by app type: type 0 in GZLStorageManager, and types 1 and 2
     * through MiniAppPreviewUtil. Other types are not stored.
     */
    public int downloadWidgetPackage(MiniWidgetDelegate miniWidgetDelegate, MiniAppInfo miniAppInfo) {
        int result = 10004;
        try {
            result = GZLMiniAppDownloader.downloadWidget(miniWidgetDelegate, miniAppInfo);
        } catch (Exception e) {
            GZLWidgetTrackUtils.trackWidgetFailure(miniWidgetDelegate.getWidgetId(), miniAppInfo, e.toString());
        }
        if (result == 90909090) {
            int miniAppType = GZLMiniAppUtil.getMiniAppType(miniAppInfo);
            if (miniAppType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (miniAppType == 1 || miniAppType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        }
        return result;
    }

    /**
     * Moves the whole widget launch, including any info request and download, onto a worker; the
     * callback comes back on the main thread.
     */
    public void launchWidgetAsync(final MiniWidgetDelegate miniWidgetDelegate, final MiniAppInfo miniAppInfo, final String version, final IGZLResultCallback iGZLResultCallback) {
        GZLMiniAppPackage gZLMiniAppPackage = this;
        ThreadPoolManager.execute(() -> {
            gZLMiniAppPackage.runWidgetLaunch(miniAppInfo, miniWidgetDelegate, version, iGZLResultCallback);
        });
    }

    /**
     * Deletes every entry in the app's version directory except the current package directory,
     * directories still used by running instances of the same app, and Temp. Does nothing when the
     * directory is missing or cannot be listed.
     */
    public void cleanOldPackages(MiniAppInfo miniAppInfo) {

        if (miniAppInfo == null) {
            return;
        }
        String baseDirPath = GZLSandboxMiniApp.getInstance().getVersionDirPath(miniAppInfo.getMiniProgramId(), GZLMiniAppUtil.getMiniAppType(miniAppInfo));
        File file = new File(baseDirPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            String packageDirName = getPackageDirName(miniAppInfo);
            List<String> packageDirNamesOfApp = getPackageDirNamesOfApp(miniAppInfo.getMiniProgramId());
            for (File file2 : files) {
                String name = file2.getName();
                if (file2.exists() && !name.equals(packageDirName) && !packageDirNamesOfApp.contains(name) && !name.equals("Temp")) {
                    GZLFileUtils.deleteFile(file2);
                }
            }
        }

    }

    /**
     * Never forces a download; only calls to downloadAndVerify can pass forceDownload as true.
     */
    public int downloadAppPackage(MiniApp miniApp, MiniAppInfo miniAppInfo, int mode) {
        return downloadAndVerify(miniApp, miniAppInfo, false, mode);
    }

    /**
     * Any exception from downloadPackage is reported with the current page path and becomes 10004.
     * On 90909090 the info is stored in GZLStorageManager for product versions or type 0 apps, and
     * through MiniAppPreviewUtil for types 1 and 2. On any other result with info present, i18n
     * resources are loaded for the current language.
     */
    public int downloadAndVerify(MiniApp miniApp, MiniAppInfo miniAppInfo, boolean forceDownload, int mode) {
        int result;
        try {
            GZLMiniAppTrackUtils.recordMiniAppInfo(miniApp);
            result = downloadPackage(miniApp, miniAppInfo, forceDownload, mode);
        } catch (Exception e) {
            String errorText = e.toString();
            getPackageType(miniAppInfo, miniApp.getPagePath());
            GZLMiniAppTrackUtils.reportDownloadError(miniAppInfo, miniApp.getPagePath(), errorText, 0);
            result = 10004;
        }
        if (result == 90909090) {
            int miniAppType = GZLMiniAppUtil.getMiniAppType(miniAppInfo);
            if (miniApp.getVersionType() == MiniAppInfo.VER_PRODUCT || miniAppType == 0) {
                GZLStorageManager.saveMiniAppInfo(miniAppInfo);
            } else if (miniAppType == 1 || miniAppType == 2) {
                MiniAppPreviewUtil.INSTANCE.saveMiniAppInfo(miniAppInfo);
            }
        } else if (miniAppInfo != null) {
            GZLMiniAppI18n.INSTANCE.loadI18n(miniAppInfo.getMiniProgramId(), miniAppInfo.getChannelId(), GZLWrapper.INSTANCE.getLanguage(GZLMiniAppUtil.getLocale()));
        }
        return result;
    }

    /**
     * Blocking check that makes sure package code is on disk. Passed-in info skips the request,
     * and previews stored for that id and type are cleared first. Otherwise the info is fetched,
     * and on success the app cache is cleared when clearCache is set. After a mode 0 download
     * returns 90909090, the app is reconfigured and marked as not served from cache.
     */
    @WorkerThread
    public GZLCheckResult<MiniAppInfo> checkMiniApp(BaseEntranceCheck.CheckBuilder checkBuilder, MiniAppInfo miniAppInfo, @Nullable String version, boolean clearCache) {
        GZLCheckResult<MiniAppInfo> gZLCheckResultRequestMiniAppInfo;
        MiniApp miniApp = checkBuilder.miniApp;
        if (miniApp == null) {
            return new GZLCheckResult<>(false);
        }
        if (miniAppInfo != null) {
            MiniAppPreviewUtil.INSTANCE.cleanMiniApp(miniAppInfo.getMiniProgramId(), GZLMiniAppUtil.getMiniAppType(miniAppInfo));
            gZLCheckResultRequestMiniAppInfo = null;
        } else {
            gZLCheckResultRequestMiniAppInfo = requestMiniAppInfo(miniApp.getMiniAppInfo(), miniApp.getMiniAppId(), miniApp.getChannelId(), checkBuilder.entranceCode, GZLMiniAppUtil.getJssdkVersion(miniApp), version);
            miniAppInfo = gZLCheckResultRequestMiniAppInfo.data;
            // A failed request keeps its result, so the caller gets the server's code and message
            // and no download runs. A successful request's result is dropped, so the download
            // outcome is returned instead.
            if (!gZLCheckResultRequestMiniAppInfo.isSuccess) {
                if ("BIZ_PROGRAM_TAKEN_DOWN_BECAUSE_OF_INFRINGEMENT".equals(gZLCheckResultRequestMiniAppInfo.errorCode)) {
                    miniApp.onTakenDown();
                }
                GZLMiniAppTrackUtils.reportAppError(miniApp.getMiniAppId(), gZLCheckResultRequestMiniAppInfo.errorMessage);
            } else {
                if (clearCache) {
                    GZLMiniAppUtil.clearMiniAppCache(miniApp.getMiniAppId(), GZLMiniAppUtil.getMiniAppType(miniAppInfo));
                }
                gZLCheckResultRequestMiniAppInfo = null;
            }
        }
        int iDownloadAppPackage = 10004;
        if (miniAppInfo != null) {
            GZLLog.info("MiniAppCheck", "----request miniAppInfo OK----");
            iDownloadAppPackage = downloadAppPackage(miniApp, miniAppInfo, 0);
            GZLLog.info("MiniAppCheck", "----download app package: " + iDownloadAppPackage);
            if (iDownloadAppPackage == 90909090) {
                GZLMiniAppTrackUtils.setHasCache(miniApp.getMiniAppId(), false);
                miniApp.reconfigure(miniAppInfo);
            }
        }
        return gZLCheckResultRequestMiniAppInfo == null ? new GZLCheckResult<>(iDownloadAppPackage == 90909090, String.valueOf(iDownloadAppPackage), null, miniAppInfo) : gZLCheckResultRequestMiniAppInfo;
    }

    /**
     * Runs checkMiniApp on a worker and posts its result; when the builder has no app it returns
     * without ever calling the callback.
     */
    public void checkMiniAppAsync(final BaseEntranceCheck.CheckBuilder checkBuilder, final MiniAppInfo miniAppInfo, @Nullable final String version, final boolean clearCache, final IGZLResultCallback<GZLCheckResult> iGZLResultCallback) {
        if (checkBuilder.miniApp == null) {
            return;
        }
        GZLMiniAppPackage gZLMiniAppPackage = this;
        ThreadPoolManager.execute(() -> {
            gZLMiniAppPackage.checkMiniAppAndNotify(checkBuilder, miniAppInfo, version, clearCache, iGZLResultCallback);
        });
    }

    /**
     * Returns 0 when nothing usable is cached, meaning no info, info marked removed, or the target
     * page not on disk. Returns 1 when a pinned version differs from the cached one. Returns 2
     * when the app is reconfigured from cache, and in that case an update check runs in the
     * background unless a version was pinned.
     */
    public int checkAppCache(BaseEntranceCheck.CheckBuilder checkBuilder) {
        MiniApp miniApp = checkBuilder.miniApp;
        String version = checkBuilder.miniappVersion;
        if (miniApp == null) {
            return 0;
        }
        String pagePath = miniApp.getPagePath();
        MiniAppInfo cachedInfo = GZLStorageManager.getMiniAppInfo(miniApp.getMiniAppId(), miniApp.getChannelId());
        if (cachedInfo == null || cachedInfo.isRemoved()) {
            return 0;
        }
        if (!isVersionMatch(cachedInfo.getVersionCode(), version)) {
            return 1;
        }
        if (isPageDownloaded(cachedInfo, pagePath)) {
            miniApp.reconfigure(cachedInfo);
            GZLMiniAppTrackUtils.setHasCache(miniApp.getMiniAppId(), true);
            if (TextUtils.isEmpty(version)) {
                checkUpdateAsync(checkBuilder, cachedInfo);
            }
            return 2;
        }
        return 0;
    }


}
