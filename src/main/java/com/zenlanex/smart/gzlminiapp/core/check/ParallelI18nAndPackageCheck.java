/*
 * Runs the language-pack fetch and the mini app or widget package check in parallel and joins them
 * on pendingCount, which starts at 2. A branch that needs no work decrements the counter
 * synchronously. A branch that goes asynchronous reports through the unified callback in
 * checkStep, which decrements on success and calls onResourcesReady when the counter reaches zero.
 * resolveLangStatus picks the language route and writes langFilePath into the launch bundle, which
 * onResourcesReady checks at the end. For mini apps an experience check is started, and
 * cancelChain stops it.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLMiniAppI18n;
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLPanelI18n;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppPreviewUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description ： 并行执行 i18n 语言包下载 与 应用包下载/校验 两路检查
 */
public class ParallelI18nAndPackageCheck extends BaseEntranceCheck {

    /**
     * Counts the branches still outstanding, and becomes -1 after the first failure. For example,
     * with both branches asynchronous, two successes go 2→1→0 and trigger onResourcesReady. A
     * failure followed by a success goes 2→-1→-2, so zero is never reached and the launch does not
     * continue.
     */
    private final AtomicInteger pendingCount;
    /**
     * One package helper per check instance; it handles the package download and also the final
     * runMiniApp call.
     */
    private final GZLMiniAppPackage miniAppPackage;
    /**
     * Used only by the widget path when there is no appInfo and the widget cache needs loading. It
     * stays null when the no-argument constructor is used.
     */
    private MiniAppInfo miniAppInfo;

    /** 网关返回的面板语言数据 */
    String panelLangData = null;
    @Nullable
    private GZLExperienceCheck experienceCheck;

    public ParallelI18nAndPackageCheck(MiniAppInfo miniAppInfo) {
        this.miniAppInfo = miniAppInfo;
        this.pendingCount = new AtomicInteger(2);
        miniAppPackage = new GZLMiniAppPackage();
    }

    @Override
    public CheckAction checkStep(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        IGZLResultCallback<GZLCheckResult> unifiedCallback = new IGZLResultCallback<GZLCheckResult>() {
            @Override
            public void onResult(@Nullable GZLCheckResult checkResult) {
                // getAndSet(-1) forwards only the first failure that arrives while work is still
                // pending. If both branches had already finished (counter 0), a later failure is
                // not forwarded.
                if (checkResult == null || !checkResult.isSuccess) {
                    GZLLog.error("launch step", "----atomicInteger in error val: " + pendingCount.get());
                    if (pendingCount.getAndSet(-1) > 0) {
                        if(callback != null)
                            callback.onResult(checkResult);
                    }
                } else {
                    // Once the counter has been set to -1 by a failure, successes only drive it
                    // further negative, so resources are never reported ready after a failure.
                    if(pendingCount.decrementAndGet() == 0){
                        // 都校验过了，通知结束了
                        onResourcesReady(builder, callback);
                    }
                }
            }
        };
        boolean isWidget = builder.widget != null;
        // 用 resolveLangStatus 统一判断语言处理方式
        int langStatus = resolveLangStatus(builder);
        // 指定渠道时重新下载小程序语言包
        if (builder.miniApp != null && builder.miniApp.isWebViewReadyState() && !TextUtils.isEmpty(builder.miniApp.getScene())) {
            langStatus = 2;
        }

        CheckAction action1;
        if (langStatus == 0) {
            // 语言无需下载，也认为语言准备好了
            pendingCount.decrementAndGet();
            action1 = CheckAction.SUCCESS;
            if (builder.miniApp != null && !builder.miniApp.isBackHome()) {
                StartStepTrack.INSTANCE.onI18nReady(builder.miniApp);
            }
        } else {
            // The language result passes through reportI18nResult, so failures are tracked before
            // the unified callback updates the counter.
            dispatchI18nDownload(langStatus, builder, result -> reportI18nResult(isWidget, builder, unifiedCallback, result));
            action1 = CheckAction.WAITING;
        }

        CheckAction action2;
        if (isWidget) {
            // 小部件
            if (downloadWidgetPackage(builder, unifiedCallback::onResult)){
                action2 = CheckAction.WAITING;
            } else {
                // 不需要下载小部件，也认为小部件包准备好了
                pendingCount.decrementAndGet();
                action2 = CheckAction.SUCCESS;
                // If the language branch was also synchronous, both branches are done here, so
                // resources are reported ready directly instead of through the unified callback.
                if (action1 != CheckAction.WAITING) {
                    onResourcesReady(builder, callback);
                }
            }
        } else {
            // 小程序
            if (downloadMiniAppPackage(builder, unifiedCallback::onResult)){
                action2 = CheckAction.WAITING;
            } else {
                // 不需要下载小程序包，也认为小程序包准备好了
                pendingCount.decrementAndGet();
                action2 = CheckAction.SUCCESS;
                if (action1 != CheckAction.WAITING) {
                    onResourcesReady(builder, callback);
                }
            }
            // The experience check starts on every mini-app launch, whatever the package outcome;
            // cancelChain stops it.
            experienceCheck = GZLExperienceCheck.newInstance();
            experienceCheck.startExperience(builder.miniApp);
        }

        // SUCCESS means both branches finished synchronously, in which case onResourcesReady has
        // already run above.
        if (action1 == CheckAction.WAITING || action2 == CheckAction.WAITING) {
            return CheckAction.WAITING;
        } else {
            return CheckAction.SUCCESS;
        }
    }

    /**
     * 根据 langStatus 结果分发 i18n 语言包下载：面板语言下载或小程序语言下载
     */
    private void dispatchI18nDownload(int langStatus, CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // Statuses 1 and 3 go to the panel gateway request; every other status, including 2 and 4,
        // goes to the mini-app language download.
        if (langStatus == 1
                || langStatus == 3) {
            // 面板语言下载
            requestWidgetLang(builder, callback);
        } else {
            // 小程序语言下载
            downloadI18n(builder, langStatus, callback);
        }
    }

    private void downloadI18n(CheckBuilder builder, int status, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLWrapper gzlWrapper = GZLWrapper.INSTANCE;
        String atopEnv = gzlWrapper.getEnvHost(GZLMiniAppUtil.getEnv());
        // Status 4 sends no local version, so the local copy is not reused. In the overseas
        // environment the version is forced to "0", which overrides both cases.
        String version = status == 4 ? null : GZLMiniAppI18n.getLocalVersion(builder.getMiniAppId(), builder.getChannelId(), atopEnv);
        if (gzlWrapper.isOverseasEnv()) {
            version = "0";
        }
        GZLMiniAppI18n.updateI18n(builder.getMiniAppId(), builder.getChannelId(), version, atopEnv, builder.getAppKey(), new IGZLResultCallback2<GZLCheckResult<Object>>() {
            @Override
            public void onSuccess(GZLCheckResult<Object> objectGZLCheckResult) {
                GZLLog.info("launch step", "not panel lang download success.");
                if (builder.miniApp != null && !builder.miniApp.isBackHome()) {
                    StartStepTrack.INSTANCE.onI18nReady(builder.miniApp);
                }
                if (builder.widget != null) {
                    // The widget receives the language data parsed from the JSON string now held
                    // by GZLMiniAppI18n.
                    builder.widget.setLangData(com.alibaba.fastjson.JSON.parseObject(GZLMiniAppI18n.INSTANCE.getLangData()));
                }
                if (callback != null) {
                    callback.onResult(objectGZLCheckResult);
                }
            }

            @Override
            public void onError(GZLCheckResult<Object> ifail) {
                GZLLog.error("launch step", "--Waiting-- not panel lang download fail.");
                // 语言下载失败...
                if (callback != null) {
                    callback.onResult(ifail);
                }
            }
        });
    }

    /**
     * 通过网关获取i18n文本(翻译内容)
     */
    private void requestWidgetLang(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLAtopRequest atopRequest = new GZLAtopRequest();
        atopRequest.queryI18nText(builder.entranceCode, new OnResponseListener<String>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponse, String response, String rt) {
                // A gateway failure is reported with the gateway's own error code and message.
                reportFailure(builder.miniApp, callback, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponse, String response, String rt) {
                if (businessResponse.isSuccess() && !TextUtils.isEmpty(response)) {
                    panelLangData = response;
                }
                String miniAppId = builder.getMiniAppId();
                // loadLangAsync receives panelLangData even when it is null; its onError branch is
                // what reports the failure for missing language data.
                GZLPanelI18n.loadLangAsync(miniAppId, builder.entranceCode, builder.launchTime, panelLangData, builder.getAppKey(), new IGZLResultCallback2<String>() {
                    @Override
                    public void onError(String s) {
                        GZLLog.info("launch step", "--Waiting-- lang download fail. Because lang data is null. panelLangData: " + panelLangData);
                        reportFailure(builder.miniApp, callback, String.valueOf(10007), null);
                    }

                    @Override
                    public void onSuccess(String path) {
                        GZLLog.info("launch step", "lang download success.");
                        if (builder.miniApp != null && !builder.miniApp.isBackHome()) {
                            StartStepTrack.INSTANCE.onI18nReady(builder.miniApp);
                        }
                        if (builder.widget != null) {
                            com.alibaba.fastjson.JSONObject currentLang = GZLPanelI18n.getCurrentLang();
                            builder.widget.setLangData(currentLang);
                        }
                        if (callback != null) {
                            // A fresh success result is sent; the loaded path itself is not passed
                            // on.
                            callback.onResult(new GZLCheckResult(true));
                        }
                    }
                });
            }
        });
    }

    /**
     * The callback is notified first. Error tracking happens only when there is a mini app, so
     * widget failures are not tracked here.
     */
    final void reportFailure(MiniApp miniApp, IGZLResultCallback<GZLCheckResult> next, String errorCode, String errorMsg) {
        if (next != null) {
            next.onResult(new GZLCheckResult<>(false, errorCode, errorMsg));
        }
        if (miniApp != null) {
            GZLMiniAppTrackUtils.reportAppError(miniApp.getMiniAppId(), errorMsg);
        }
    }

    /**
     * Returns true only when an asynchronous check was started. With appInfo, isNeedUpdate
     * decides, and otherwise the info is applied directly. Without appInfo, the cache status from
     * checkAppCache decides.
     */
    private boolean downloadMiniAppPackage(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (builder.appInfo != null) {
            if (builder.miniApp != null) {
                boolean needUpdate = GZLMiniAppUtil.isNeedUpdate(builder.appInfo, builder.getChannelId(), builder.miniApp.isWebViewReadyState(), builder.miniApp.getPagePath());
                if (needUpdate) {
                    miniAppPackage.checkMiniAppAsync(builder, builder.appInfo, builder.miniappVersion, false, callback);
                    return true;
                } else {
                    builder.miniApp.updateMiniAppInfo(builder.appInfo);
                }
            }
        } else {
            if (builder.miniApp != null) {
                int ret = miniAppPackage.checkAppCache(builder);
                // A cache status other than 2 triggers a check, and so does a status of 2 combined
                // with a set scene and a ready web view. Whether the status is 1 is passed to
                // checkMiniAppAsync as a flag.
                if (ret != 2 || (!TextUtils.isEmpty(builder.miniApp.getScene()) && builder.miniApp.isWebViewReadyState())) {
                    GZLLog.info("launch step", "downloadMiniAppPackage: status=" + ret + ", channelId=" + builder.miniApp.getScene() + ", isIgnoreAiPtChannelCache=" + builder.miniApp.isWebViewReadyState());
                    miniAppPackage.checkMiniAppAsync(builder, null, builder.miniappVersion, ret == 1, callback);
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 检测运行环境，下载或更新小部件
     */
    private boolean downloadWidgetPackage(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        if (builder.appInfo != null) {
            if (isWidgetChanged(builder.appInfo)) {
                //版本有更新
                miniAppPackage.launchWidgetAsync(builder.widget, builder.appInfo, builder.miniappVersion, callback);
                return true;
            } else if (builder.widget != null) {
                //版本不需要更新，直接覆盖信息
                builder.widget.setMiniAppInfo(builder.appInfo);
            }
        } else {
            if (builder.widget != null) {
                int ret = miniAppPackage.checkWidgetCache(builder.widget, builder.miniappVersion);
                if (ret != 2) {
                    // Here builder.appInfo is null, so the info passed to the constructor is used
                    // instead.
                    miniAppPackage.launchWidgetAsync(builder.widget, miniAppInfo, builder.miniappVersion, callback);
                    return true;
                }
            } else {
                if (callback != null) {
                    callback.onResult(new GZLCheckResult(false));
                }
            }
        }
        return false;
    }


    /**
     * 统一判断语言处理方式。
     * 副作用：同时设置 {@code miniApp} 的 {@code langFilePath}，
     * 以及 {@code builder.entranceCode / builder.launchTime}（面板模式）。
     * <p>
     * 返回值含义：0 无需处理（langData 已设好）；1 面板语言；2 小程序语言；4 体验版小程序语言。
     * </p>
     */
    private int resolveLangStatus(CheckBuilder builder) {
        // A preview build, or one with version type 1, counts as an agreement version and always
        // re-fetches. The overseas early returns leave langFilePath and entranceCode unset.
        GZLWrapper gzlWrapper = GZLWrapper.INSTANCE;
        boolean isO = gzlWrapper.isOverseasEnv();

        boolean isAgreementVersion = builder.appInfo != null
                && (GZLMiniAppUtil.isPreviewVersion(builder.appInfo) || builder.appInfo.getVersionType() == 1);

        String appId = builder.getMiniAppId();
        String channelId = builder.getChannelId();
        String appKey = builder.getAppKey();
        long groupId = builder.getGroupId();

        // 面板应用模式：更新面板语言包
        if (builder.miniApp != null && GZLPanelUtils.isGroupDeviceInfo(appKey, groupId, builder.miniApp.getPageCount())) {
            if (isO) {
                // O 国直接走面板语言请求
                return 1;
            }
            builder.entranceCode = gzlWrapper.getPanelProductId(appKey, groupId);
            builder.launchTime = gzlWrapper.getDeviceLastUpdateTime(appKey, groupId);
            String langFilePath = GZLPanelI18n.buildCachePath(appId, builder.entranceCode, builder.launchTime);
            if (builder.miniApp != null) {
                builder.miniApp.getLaunchBundle().putString("langFilePath", langFilePath);
            }

            // 体验版每次都重新拉取面板语言
            if (isAgreementVersion) {
                return 1;
            }
            GZLPanelI18n.UpdateStatus panelLangStatus = GZLPanelI18n.checkUpdateStatus(appId, builder.entranceCode, builder.launchTime, appKey);
            // Only NO_NEED skips the download, returning 0 after handing cached data to the
            // widget; every other update status returns 1.
            if (panelLangStatus == GZLPanelI18n.UpdateStatus.NO_NEED) {
                // 语言无变更，无需处理
                if (builder.widget != null) {
                    com.alibaba.fastjson.JSONObject cached = GZLPanelI18n.getCurrentLang();
                    builder.widget.setLangData(cached);
                }
                return 0;
            }
            return 1;
        } else {
            // 普通应用：
            if (isO) {
                // O 国直接走小程序语言下载
                return 2;
            }
            // 小程序模式：更新小程序语言包
            GZLMiniAppI18n launchHelper = GZLMiniAppI18n.INSTANCE;
            String langFilePath = launchHelper.getLangFilePath(appId, channelId,gzlWrapper.getEnvHost(GZLMiniAppUtil.getEnv()));
            if (builder.miniApp != null) {
                builder.miniApp.getLaunchBundle().putString("langFilePath", langFilePath);
            }

            // 体验版不使用本地语言版本，直接下载
            if (isAgreementVersion) {
                return 4;
            }
            String envHost = gzlWrapper.getEnvHost(GZLMiniAppUtil.getEnv());
            String miniAppI18nLang = GZLMiniAppI18n.getLocalVersion(appId, channelId,envHost);
            boolean hasUpdate = GZLMiniAppI18n.checkUpdate(appId, channelId,miniAppI18nLang,envHost, appKey);
            // With no update, a widget is given the cached language data, so the language branch
            // can count as done synchronously.
            if (!hasUpdate) {
                if (builder.widget != null) {
                    String currentLang = launchHelper.getLangData();
                    builder.widget.setLangData(com.alibaba.fastjson.JSON.parseObject(currentLang));
                }
            }
            return hasUpdate ? 2 : 0;
        }
    }

    /**
     * Treats the widget as changed when the preview-cached info or the incoming widget info is
     * missing. It is also treated as changed when the cached randomNumber is empty or differs from
     * the incoming one, for example "a1" against "b2", or when the widget config file is absent. A
     * null argument returns false.
     */
    private boolean isWidgetChanged(MiniAppInfo miniApp) {
        boolean isWidgetChanged = false;
        if (miniApp != null) {
            int mobDevType = GZLMiniAppUtil.getMobDevType(miniApp);
            MiniAppInfo info = MiniAppPreviewUtil.INSTANCE.getMiniAppInfo(miniApp.getMiniProgramId(), miniApp.getChannelId(), mobDevType);
            MiniWidgetInfo widgetInfo = info != null ? info.getWidgetInfoVO() : null;
            MiniWidgetInfo miniWidget = miniApp.getWidgetInfoVO();
            if (widgetInfo == null || miniWidget == null) {
                isWidgetChanged = true;
            } else {
                // 以 randomNumber 判断小部件是否变更
                String cacheRandom = widgetInfo.getRandomNumber();
                if (TextUtils.isEmpty(cacheRandom) || !TextUtils.equals(cacheRandom, miniWidget.getRandomNumber())) {
                    isWidgetChanged = true;
                } else if (!GZLMiniAppConfigManager.hasWidgetConfigFile(miniApp)) {
                    isWidgetChanged = true;
                }
            }
        }
        return isWidgetChanged;
    }

    /**
     * Stops the experience check started in checkStep after the base cancellation; the check is
     * null if the launch was for a widget.
     */
    @Override
    public void cancelChain() {
        super.cancelChain();
        if (experienceCheck != null) {
            experienceCheck.stopObserving();
        }
    }

    /**
     * Builds the message as errorMessage(errorCode) and reports it as a widget track and log
     * entry, or as an app error. The callback always receives the original result, including null.
     */
    private static void reportI18nResult(boolean isWidget, CheckBuilder builder, IGZLResultCallback callback, GZLCheckResult checkResult) {
        if (checkResult == null || !checkResult.isSuccess) {
            String errorMsg;
            if (checkResult == null) {
                errorMsg = "updateI18n.callback result == null";
            } else {
                errorMsg = checkResult.errorMessage + "(" + checkResult.errorCode + ")";
            }
            if (isWidget) {
                MiniAppInfo miniAppInfo = new MiniAppInfo();
                miniAppInfo.setMiniProgramId(builder.widget.getMiniAppId());
                GZLWidgetTrackUtils.trackWidgetErrorMessage(builder.widget.getWidgetId(), miniAppInfo, errorMsg);
                builder.widget.getLogManager().logError(GZLLogErrorCode.REQUESTWIDGET_FAIL,
                        "download widget fail miniappId: " + miniAppInfo.getMiniProgramId(), errorMsg);
            } else {
                GZLMiniAppTrackUtils.reportAppError(builder.miniApp.getMiniAppId(), errorMsg);
            }
        }
        callback.onResult(checkResult);
    }

    /**
     * 资源（语言包 + 应用包）均就绪后执行最终操作：启动应用包、打上语言文件路径埋点等。
     */
    private void onResourcesReady(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // A mini app returning home gets a success result at once. Otherwise the callback goes to
        // runMiniApp, which is then responsible for continuing the chain.
        if (builder.miniApp != null) {
            // Engine info is fetched only when the tab bar is shown and a JS environment exists.
            if (builder.miniApp.isTabBarShown() && builder.miniApp.getJsEnvironment() != null) {
                builder.miniApp.getJsEnvironment().fetchEngineInfo(null);
            }
            if (builder.miniApp.isBackHome()) {
                if (callback != null) callback.onResult(new GZLCheckResult(true));
                return;
            }
            StartStepTrack.INSTANCE.onPackageReady(builder.miniApp);
            miniAppPackage.runMiniApp(builder.miniApp, callback);

            // A missing language file is only reported; it does not fail the launch, because
            // runMiniApp has already been started.
            String langFilePath = builder.miniApp.getLaunchBundle().getString("langFilePath");
            if (TextUtils.isEmpty(langFilePath) || !new File(langFilePath).exists()) {
                GZLMiniAppTrackUtils.reportAppError(builder.miniApp.getMiniAppId(), "langFilePath is null or file not exist");
            }
        } else {
            if (callback != null) callback.onResult(new GZLCheckResult(true));
        }

    }

    /**
     * Leaves miniAppInfo null, so the widget cache path passes null to launchWidgetAsync.
     */
    public ParallelI18nAndPackageCheck() {
        this.pendingCount = new AtomicInteger(2);
        miniAppPackage = new GZLMiniAppPackage();
    }
}
