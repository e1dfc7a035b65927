/*
 * A launch check that looks up a code configuration for the launch bundle's uniqueCode and uses it
 * to rewrite the mini app's id, scene, path and token before the chain continues. When the lookup
 * returns a config immediately, it is applied synchronously and its action returned. Otherwise the
 * config is fetched asynchronously, WAITING is returned, and the chain resumes through runNext
 * after a platform config fetch. Without a uniqueCode the app is simply registered. Single-page
 * apps needing restore are coordinated through a shared TAB_MINI entry. Every branch calls
 * finishPreparing.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLaunchManager;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * 根据uniqueCode拉取configInfo，替换launchBundle中的参数
 */
public class CodeConfigCheck extends BaseEntranceCheck {

    /**
     * Records the touch-open step, notifies lifecycle listeners and stores the app under its entry
     * path. A single-page app is also stored under TAB_MINI so later launches can find it. A null
     * app is ignored.
     */
    private void registerApp(MiniApp miniApp) {
        if (miniApp == null) {
            return;
        }
        StartStepTrack.INSTANCE.onTouchOpen(miniApp);
        MiniAppLifeCycleListenerManager.getInstance().onAppLaunch(miniApp.getMiniAppId(), miniApp.getLaunchBundle());
        if (miniApp.getPageCount() == 1) {
            GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), "TAB_MINI", miniApp);
        }
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getEntryPath(), miniApp);
    }

    /**
     * Maps this launch's entry path to the stored TAB_MINI app instead of the new app; that stored
     * value may be null.
     */
    private void restoreTabApp(MiniApp miniApp) {
        MiniApp tabApp = GZLMiniAppManager.getInstance().findMiniApp(miniApp.getMiniAppId(), "TAB_MINI");
        GZLMiniAppManager.getInstance().addMiniApp(miniApp.getMiniAppId(), miniApp.getEntryPath(), tabApp);
    }

    @Override
    public CheckAction checkStep(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLMiniAppTrackUtils.beginTrack(builder.miniApp);
        // These are read before any config rewrites the app id, so finishPreparing always receives
        // the original id and entry path.
        String miniAppId = builder.miniApp != null ? builder.miniApp.getMiniAppId() : null;
        String entryPath = builder.miniApp != null ? builder.miniApp.getEntryPath() : null;
        // This dereferences miniApp and its launch bundle, so the step requires a builder made for
        // a non-null app that has a bundle.
        String uniqueCode = builder.miniApp.getLaunchBundle().getString("uniqueCode", null);
        // When the bundle carries panelLaunchTime, start-up timing is recorded under uniqueCode,
        // or under the mini app id if uniqueCode is empty.
        if (builder.miniApp != null && builder.miniApp.getLaunchBundle() != null && builder.miniApp.getLaunchBundle().containsKey("panelLaunchTime")) {
            long launchTime = builder.miniApp.getLaunchBundle().getLong("panelLaunchTime");
            GZLMiniAppTrackUtils.recordStartUpDuration(TextUtils.isEmpty(uniqueCode) ? builder.getMiniAppId() : uniqueCode, launchTime);
        }
        GZLLog.info("launch step", "----uniqueCode is: " + uniqueCode);
        if (!TextUtils.isEmpty(uniqueCode)) {
            CodeConfigInfo configInfo = GZLCodeConfig.getAndRefresh(uniqueCode);

            AbsPlatformConfigService configService = new PlatformConfigServiceImpl();
            if (configInfo != null) {
                GZLDebugUtil.instance.setDebugMode(configInfo.getMiniprogramId(), false);
                GZLLog.info("launch step", "----local code configInfo is not null----");
                // launchWithConfig may already have answered the callback (SUCCESS or FAIL) or
                // registered a start listener (WAITING). Its action is returned to the chain
                // unchanged.
                CheckAction action = handleConfigInfo(builder, configInfo, callback);
                MiniApp tabApp = GZLMiniAppManager.getInstance().findMiniApp(builder.miniApp.getMiniAppId(), "TAB_MINI");
                // The lookup here uses the id as rewritten by the config. The platform fetch
                // happens only when a TAB_MINI app already exists, and its listener ignores both
                // outcomes, so the chain does not wait for it.
                if (tabApp != null) {
                    //已有TAB类小程序时拉取平台配置
                    configService.fetchConfig(configInfo.getMiniprogramId(), configInfo.getChannelId(), true,
                            builder.miniApp.getAppType() == 3, builder.entranceCode, new OnPlatformConfigGetListener() {
                                @Override
                                public void onFail(boolean canLaunch) {
                                }

                                @Override
                                public void onSuccess(boolean launchResult) {
                                }
                            });
                }
                GZLMiniAppManager.getInstance().finishPreparing(miniAppId, entryPath, uniqueCode);
                return action;
            } else {
                GZLCodeConfig.getCodeConfigInfoAsync(uniqueCode,
                        codeConfigInfoResult -> {
                            GZLLog.info("launch step", "----code form net configInfo is: " + codeConfigInfoResult.isSuccess);
                            if (codeConfigInfoResult.isSuccess) {
                                if (codeConfigInfoResult.data != null) {
                                    //切换到子线程
                                    ThreadEnv.executor().execute(() -> {

                                        // Only TO_NEXT continues. With SUCCESS, FAIL or WAITING,
                                        // launchWithConfig has already dealt with the callback, so
                                        // this branch stops here.
                                        CheckAction action = handleConfigInfo(builder, codeConfigInfoResult.data, callback);
                                        GZLMiniAppManager.getInstance().finishPreparing(miniAppId, entryPath, uniqueCode);
                                        if (action != CheckAction.TO_NEXT) {
                                            return;
                                        }
                                        // Unlike the synchronous path, the chain waits for this
                                        // fetch and continues through runNext whether the fetch
                                        // succeeds or fails.
                                        configService.fetchConfig(codeConfigInfoResult.data.getMiniprogramId(), codeConfigInfoResult.data.getChannelId(), true,
                                                builder.miniApp.getAppType() == 3, builder.entranceCode, new OnPlatformConfigGetListener() {
                                                    @Override
                                                    public void onFail(boolean canLaunch) {
                                                        runNext(builder, callback);
                                                    }

                                                    @Override
                                                    public void onSuccess(boolean launchResult) {
                                                        runNext(builder, callback);
                                                    }
                                                });
                                    });
                                } else {
                                    GZLMiniAppManager.getInstance().finishPreparing(miniAppId, entryPath, uniqueCode);
                                    //无配置数据，直接执行下一步
                                    runNext(builder, callback);
                                }
                            } else {
                                // A failed fetch ends the launch. The error is reported, the fetch
                                // result itself is passed to the callback, and no further steps
                                // run.
                                GZLMiniAppManager.getInstance().finishPreparing(miniAppId, entryPath, uniqueCode);
                                GZLMiniAppTrackUtils.reportError(uniqueCode, codeConfigInfoResult.errorMessage);
                                if (callback != null) {
                                    callback.onResult(codeConfigInfoResult);
                                }
                            }
                        }
                );
                return CheckAction.WAITING;
            }
        } else {
            //处理无uniqueCode的场景
            registerApp(builder.miniApp);
            GZLMiniAppManager.getInstance().finishPreparing(miniAppId, entryPath, uniqueCode);
            GZLDebugUtil.instance.setDebugMode(builder.miniApp.getMiniAppId(), false);
            return CheckAction.TO_NEXT;
        }
    }

    /**
     * Always takes the non-forced path, so start-up timing and unique-code binding are recorded,
     * and non-tab apps are registered.
     */
    private CheckAction handleConfigInfo(CheckBuilder builder,
                                         CodeConfigInfo configInfo,
                                         @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        return launchWithConfig(builder, configInfo, callback, false);
    }

    /**
     * Applies a config to the builder and app, then decides the action. When isForced is true,
     * timing, unique-code binding and registration of non-tab apps are skipped.
     */
    protected CheckAction launchWithConfig(CheckBuilder builder,
                                         CodeConfigInfo configInfo,
                                         @Nullable IGZLResultCallback<GZLCheckResult> callback,
                                         boolean isForced
    ) {
        GZLMiniAppTrackUtils.trackEvent("init_operation", builder.miniApp);
        if (!isForced) {
            // Moves the start-up timing recorded under the entrance code onto the mini program id.
            long launchTime = GZLMiniAppTrackUtils.getStartUpDuration(configInfo.getEntranceCode());
            GZLMiniAppTrackUtils.recordStartUpDuration(configInfo.getMiniprogramId(), launchTime);
        }
        builder.setMiniappVersion(configInfo.getMiniprogramVersion());
        if (builder.miniApp != null) {
            builder.miniApp.setMiniAppId(configInfo.getMiniprogramId());
            builder.miniApp.setScene(configInfo.getChannelId());
            // An explicit miniPagePath in the bundle takes precedence. Only when it is absent does
            // the config's path become the bundle's path.
            if (!builder.miniApp.getLaunchBundle().containsKey("miniPagePath")) {
                builder.miniApp.getLaunchBundle().putString("path", configInfo.getMiniprogramPath());
            }
            builder.miniApp.getLaunchBundle().putString("miniAppId", configInfo.getMiniprogramId());
            //若该小程序id或presetCode在预发列表内，则选择预发环境
            if (Boolean.TRUE.equals(GZLDebugUtil.isPreRelease(configInfo.getMiniprogramId())) || Boolean.TRUE.equals(GZLDebugUtil.isPreRelease(configInfo.getEntranceCode()))) {
                GZLLog.error("TAB-PRE", "setConfigInfo isPreChange");
                builder.miniApp.getLaunchBundle().putString("miniapp_pre_token", "experience");
                builder.setSubChannel("experience");
            }
            if (!isForced) {
                GZLMiniAppTrackUtils.bindUniqueCode(builder.miniApp, configInfo.getEntranceCode());
            }
            //处理TAB类小程序的定制逻辑
            boolean isNeedRestore = builder.miniApp.isNeedRestore();
            // Tab handling applies only to a single-page app that needs restore. Every other app
            // falls through to the plain registration branch.
            if (builder.miniApp.getPageCount() == 1 && isNeedRestore) {
                Bundle extraLaunchOptions = builder.miniApp.getLaunchBundle().getBundle("extraLaunchOptions");
                // Creates and attaches the options bundle when it is absent, so the isInAppTab
                // flag is stored inside the launch bundle.
                if (extraLaunchOptions == null) {
                    extraLaunchOptions = new Bundle();
                    builder.miniApp.getLaunchBundle().putBundle("extraLaunchOptions", extraLaunchOptions);
                }
                extraLaunchOptions.putBoolean("isInAppTab", true);
                MiniApp tabApp = GZLMiniAppManager.getInstance().findMiniApp(builder.miniApp.getMiniAppId(), "TAB_MINI");
                // With no stored tab app, this app gets start type 1 and is registered. Because it
                // has one page, registration also stores it under TAB_MINI.
                if (tabApp == null) {
                    //无已有的TAB小程序，新建并注册app
                    builder.miniApp.setStartType(1);
                    registerApp(builder.miniApp);
                } else {
                    int startType = tabApp.getStartType();
                    // The stored tab app's start type decides the outcome. Type 0 makes this app
                    // the new tab app; type 2 reuses the stored one and reports success; type 1
                    // waits for it to start; type 4 fails. Any other value continues without
                    // registering.
                    switch (startType) {
                        case 0:
                            builder.miniApp.setStartType(1);
                            registerApp(builder.miniApp);
                            break;
                        case 2:
                            restoreTabApp(builder.miniApp);
                            if (callback != null) {
                                callback.onResult(new GZLCheckResult<>(true));
                            }
                            return CheckAction.SUCCESS;
                        case 1:
                            // The listener receives the tab app's start result. Only a result of 2
                            // is reported as success, and the entry path is remapped to the stored
                            // tab app in either case.
                            MiniAppLaunchManager.INSTANCE.addListener(builder.getMiniAppId(), startResult -> {
                                restoreTabApp(builder.miniApp);
                                if (callback != null) {
                                    callback.onResult(new GZLCheckResult<>(startResult == 2));
                                }
                            });
                            //等待TAB小程序的启动结果
                            return CheckAction.WAITING;
                        case 4:
                            if (callback != null) {
                                callback.onResult(new GZLCheckResult<>(false));
                            }
                            return CheckAction.FAIL;
                        default:
                            break;
                    }
                }
            } else {
                if (!isForced) {
                    registerApp(builder.miniApp);
                }
            }
        }
        return CheckAction.TO_NEXT;
    }
}
