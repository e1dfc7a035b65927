/*
 * Holds a mini app's launch until its preload has finished. checkStep reads the app's navigation
 * level: at 0 it starts a preload through GZLMiniAppManager, at 1 it only attaches a listener to
 * the manager, and at any other level it moves on at once. While it waits, both listeners pass
 * progress to onPreloaded, which either runs the next check or reports a failure. It then clears
 * the manager's shared preload listener. Forced launches skip the whole step.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.IMiniAppPreload;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

public class PreloadCheck extends BaseEntranceCheck {
    @Override
    public String getClassName() {
        return GZLMiniAppUtil.getApplication().getApplicationContext().getString(R.string.gzl_preload_check);
    }

    @Override
    public CheckAction checkStep(CheckBuilder checkBuilder, @Nullable final IGZLResultCallback<GZLCheckResult> callback) {
        // A forced launch does not wait for a preload, so the chain moves straight to the next
        // check.
        if (checkBuilder.isForced()) {
            return CheckAction.TO_NEXT;
        }

        final GZLMiniAppManager manager = GZLMiniAppManager.getInstance();
        final MiniApp miniApp = checkBuilder.miniApp;
        int navigationState = miniApp.getNavigationLevel();
        GZLLog.info("launch step", "------preload status: " + navigationState);
        switch (navigationState) {
            case 0:
                manager.preload(miniApp, new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadProgress(int progress) {
                        onPreloaded(progress, miniApp, checkBuilder, callback);
                    }
                });
                // WAITING hands control back; the chain resumes only when onPreloaded calls
                // runNext or the callback.
                return CheckAction.WAITING;
            case 1:
                // No preload is started here, so only progress from a preload the manager is
                // already running reaches this builder.
                manager.setPreloadListener(new IMiniAppPreload.OnPreloadListener() {
                    @Override
                    public void onPreloadProgress(int progress) {
                        onPreloaded(progress, miniApp, checkBuilder, callback);
                    }
                });
                return CheckAction.WAITING;
            // Any other level is treated as already preloaded.
            default:
                return CheckAction.TO_NEXT;
        }
    }

    /**
     * Ends a waiting preload step. The ready value records the ready track and continues the
     * chain, and every other value is a failure sent to the callback. The builder and callback
     * come from checkStep's anonymous listeners.
     */
    private void onPreloaded(int progress, MiniApp miniApp, CheckBuilder checkBuilder, final IGZLResultCallback<GZLCheckResult> callback) {
        // 90909090 marks a finished preload; any other value is reported as the error code
        if (progress == 90909090) {
            StartStepTrack.INSTANCE.onPreloadReady(miniApp);
            runNext(checkBuilder, callback);
        } else {
            callback.onResult(new GZLCheckResult<>(false, String.valueOf(progress), null));
        }
        GZLLog.info("launch step", "------onPreloadFinish call clearListener");
        // The listener is cleared after both outcomes, so a later progress report cannot resume or
        // fail this launch a second time.
        GZLMiniAppManager.getInstance().setPreloadListener(null);
    }
}
