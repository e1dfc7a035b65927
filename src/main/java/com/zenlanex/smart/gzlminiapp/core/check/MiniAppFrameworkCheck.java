/*
 * Decides whether the JS SDK framework has to be fetched before launch, and continues the launch
 * chain once it is ready. In debug mode, with both a debug URL and a debug version set, it builds
 * a framework info from them, attaches it to the mini app, and downloads it on ThreadPoolManager
 * through checkFrameworkInfo. Otherwise it reads the GZLFrameworkManager status. A valid local
 * framework finishes at once with TO_NEXT; a download in progress is joined through
 * onFrameworkDownloaded; anything else starts a preload. Every asynchronous success stores the
 * framework info on the mini app or widget and calls the inherited runNext, while failures go to
 * the callback.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

/**
 * description ： 通过检测 jssdk 是否存在判定是否需要下载 gzl-miniapp-jssdk
 */
public class MiniAppFrameworkCheck extends BaseEntranceCheck {

    /**
     * Only the valid-local-framework case returns TO_NEXT synchronously; every other path returns
     * WAITING, and its outcome arrives later through runNext or the callback.
     */
    @Override
    public CheckAction checkStep(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        GZLMiniAppTrackUtils.trackEvent("start_prepare_resources", builder.miniApp);
        final String debugJsSdkUrl = GZLDebugUtil.getDebugJsSdkUrl();
        final String debugJsSdkVersion = GZLDebugUtil.getDebugJsSdkVersion();
        //debug模式
        if (!TextUtils.isEmpty(debugJsSdkUrl) && !TextUtils.isEmpty(debugJsSdkVersion)) {
            final Context context = GZLMiniAppUtil.getApplication().getApplicationContext();
            // The toast is posted through ThreadEnv.main(), so it never runs on the thread that
            // performs the check.
            ThreadEnv.main().execute(() -> {
                ToastUtils.showToastMessage(context.getString(R.string.debug_jssdk_url_tip) + ": " + debugJsSdkUrl);
            });
            MiniAppFrameworkInfo info = new MiniAppFrameworkInfo();
            info.setJssdkUrl(debugJsSdkUrl);
            info.setJssdkVersion(debugJsSdkVersion);
            // The random number is derived from the URL's hashCode, so launching again with the
            // same debug URL yields the same value.
            info.setRandomNumber(String.valueOf(debugJsSdkUrl.hashCode()));
            info.setVersionStatus(255);
            if (builder.miniApp != null) {
                builder.miniApp.setFrameworkInfo(info);
            }
            // The download runs on a pool thread, so checkStep returns WAITING before
            // checkFrameworkInfo has finished.
            ThreadPoolManager.execute(() -> {
                checkFrameworkInfo(info, builder, callback, context);
            });
            return CheckAction.WAITING;
        } else {

            int status = GZLFrameworkManager.getStatus();
            GZLMiniAppManager.isEnabled();
            GZLLog.info("launch step", "---- Framework status: " + status);

            // 框架本地已存在，检查其是否有效
            if (status == 2) {
                // Status 2 only counts as ready if the current info passes isFrameworkValid;
                // otherwise execution falls through and the framework is fetched again.
                if (GZLFrameworkManager.isFrameworkValid(GZLFrameworkManager.getCurrentInfo())) {
                    if (builder.miniApp != null) {
                        // A framework info already attached to the mini app is kept here; the
                        // asynchronous paths below overwrite it unconditionally.
                        if (builder.miniApp.getFrameworkInfo() == null) {
                            builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
                        }
                        // Start-step tracking is skipped for a mini app that is returning home.
                        if (!builder.miniApp.isBackHome()) {
                            StartStepTrack.INSTANCE.onFrameworkReady(builder.miniApp);
                        }
                    } else if (builder.widget != null){
                        builder.widget.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
                    }
                    return CheckAction.TO_NEXT;
                }
                // 框架无效，按未下载处理，走下面的下载逻辑
                status = 0;
            }

            //正在下载，等待完成
            if (status == 1) {
                // Status 1 attaches to the running download instead of starting a second one.
                GZLFrameworkManager.addDownloadCallback(gzlCheckResult -> {

                    onFrameworkDownloaded(builder, callback, gzlCheckResult);
                });
            } else {
                // Status 0, and any value other than 1 or a valid 2, starts a new preload.
                GZLFrameworkManager.preloadWithCallback(new IGZLResultCallback<GZLCheckResult>() {
                    @Override
                    public void onResult(GZLCheckResult gzlCheckResult) {
                        GZLLog.info("launch step", "--Waiting-- Framework download finish, status: " + gzlCheckResult.isSuccess);
                        if (gzlCheckResult.isSuccess) {
                            if (builder.miniApp != null) {
                                builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
                                if (!builder.miniApp.isBackHome()) {
                                    StartStepTrack.INSTANCE.onFrameworkReady(builder.miniApp);
                                    GZLMiniAppTrackUtils.trackEvent("framework_prepared", builder.miniApp);
                                }
                            } else if (builder.widget != null){
                                builder.widget.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
                            }
                            runNext(builder, callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(gzlCheckResult);
                            }
                        }
                    }
                });
            }
        }
        // Reached from both the join and the preload branches; the result is delivered later
        // through the callbacks.
        return CheckAction.WAITING;
    }

    /**
     * 检测运行环境是否需要下载框架
     */
    private void checkFrameworkInfo(MiniAppFrameworkInfo info, CheckBuilder builder, IGZLResultCallback callback, Context context) {
        // Only the code 90909090 continues the chain. Any other code becomes a failed result that
        // carries the code as its string error code.
        int checkCode = GZLFrameworkManager.downloadFramework(info);
        if (checkCode == 90909090) {
            GZLMiniAppTrackUtils.trackEvent("framework_prepared", builder.miniApp);
            //jssdk 检查、下载完成,执行后续检测
            runNext(builder, callback);
        } else {
            GZLCheckResult gzlCheckResult = new GZLCheckResult<>(false, String.valueOf(checkCode),
                    context.getString(R.string.framework_check_failed),
                    null);
            // As on the other failure paths, the callback is called only when it is present.
            if (callback != null) {
                callback.onResult(gzlCheckResult);
            }
        }
    }

    /**
     * A null result is treated as a failure and is passed to the callback unchanged, that is, as
     * null.
     */
    private void onFrameworkDownloaded(CheckBuilder builder, IGZLResultCallback callback, GZLCheckResult result){
        GZLLog.info("launch step", "--Waiting-- Framework download ok.");
        if (result != null && result.isSuccess) {
            if (builder.miniApp != null) {
                builder.miniApp.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
                if (!builder.miniApp.isBackHome()) {
                    StartStepTrack.INSTANCE.onFrameworkReady(builder.miniApp);
                    GZLMiniAppTrackUtils.trackEvent("framework_prepared", builder.miniApp);
                }
            } else if (builder.widget != null){
                builder.widget.setFrameworkInfo(GZLFrameworkManager.getCurrentInfo());
            }
            runNext(builder, callback);
        } else {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }
}
