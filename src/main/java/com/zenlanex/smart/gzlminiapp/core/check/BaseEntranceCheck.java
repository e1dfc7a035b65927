/*
 * Forms a singly linked chain of launch checks, each implementing checkStep, plus a CheckBuilder
 * that carries the launch data through the chain. performCheck runs a step and, on TO_NEXT,
 * recurses synchronously into the next link. A step that completes later returns another action
 * and resumes the chain itself through runNext. CheckBuilder reads ids, channel, group and
 * framework info from the MiniApp when one is set, otherwise from the widget delegate, and falls
 * back to defaults.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetDelegate;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public abstract class BaseEntranceCheck {
    /**
     * The following link in the chain. Null marks the last step.
     */
    private BaseEntranceCheck next;
    private boolean finished = false;

    /**
     * Passes this step's fully qualified class name to the step-info listener held by
     * GZLEntranceCheckInstant. Does nothing when no listener is set.
     */
    private void reportStep() {
        IStepInfo stepInfo = GZLEntranceCheckInstant.instance.getStepInfo();
        if (stepInfo != null) {
            stepInfo.onStepInfo(getClassName());
        }
    }

    /**
     * 执行本检查步骤
     *
     * @return 下一步的执行动作
     */
    public abstract CheckAction checkStep(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> resultCallback);

    public CheckAction performCheck(CheckBuilder builder,
                                    @Nullable IGZLResultCallback<GZLCheckResult> resultCallback) {
        // Reporting is handed to the thread pool so the listener cannot delay the check. As a
        // result, it may run after the step has finished.
        ThreadPoolManager.execute(this::reportStep);
        GZLLog.info("launch step", "start check " + this.getClass().getSimpleName());
        CheckAction action = checkStep(builder, resultCallback);
        // Only TO_NEXT advances the chain. The returned action is that of the last step reached.
        // For a chain A→B where B returns WAITING, A's call yields WAITING.
        if (action == CheckAction.TO_NEXT) {
            BaseEntranceCheck nextCheck = getNext();
            if (nextCheck != null) {
                action = nextCheck.performCheck(builder, resultCallback);
            }
        }
        return action;
    }

    public BaseEntranceCheck getNext() {
        return next;
    }

    /**
     * Returns the argument rather than this, so a.setNext(b).setNext(c) builds the chain a→b→c.
     */
    public BaseEntranceCheck setNext(BaseEntranceCheck next) {
        this.next = next;
        return next;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    /**
     * Recurses to the end of the chain. In this class it does no other work than forward to the
     * next link.
     */
    public void cancelChain() {
        if (next != null) {
            next.cancelChain();
        }
    }

    /**
     * The continuation used by steps that returned WAITING or finished on another thread. If this
     * is the last step, the callback receives a failure with code 10014 instead of the chain
     * ending silently.
     */
    protected void runNext(CheckBuilder builder,
                           IGZLResultCallback<GZLCheckResult> resultCallback) {
        BaseEntranceCheck nextCheck = getNext();
        if (nextCheck != null) {
            nextCheck.performCheck(builder, resultCallback);
        } else {
            if (resultCallback != null) {
                resultCallback.onResult(new GZLCheckResult<>(
                        false, String.valueOf(10014), null));
            }
        }
    }

    /**
     * A mutable holder of launch data, built for either an app or a widget. forApp accepts null,
     * so both miniApp and widget may be null; in that case the getters return empty strings or 0.
     */
    public static class CheckBuilder {
        @Nullable
        public MiniApp miniApp;
        @Nullable
        public MiniWidgetDelegate widget;
        @Nullable
        public String preToken;
        public boolean forced = false;
        public String subChannel;
        @Nullable
        public String entranceCode;
        public String miniappVersion;
        public long launchTime;
        private String appKey;
        private String path;

        @Nullable
        public MiniAppInfo appInfo;

        /** The launch's extra info (device, group or entry code; MiniAppLaunchParams.extraInfo), null when none is given. */
        @Nullable
        public MiniAppExtraInfo extraInfo;

        private CheckBuilder(MiniApp app) {
            this.miniApp = app;
        }

        private CheckBuilder(MiniWidgetDelegate widget) {
            this.widget = widget;
        }

        public static CheckBuilder forApp(@Nullable MiniApp app) {
            return new CheckBuilder(app);
        }

        public static CheckBuilder forWidget(MiniWidgetDelegate delegate) {
            return new CheckBuilder(delegate);
        }

        /**
         * Prefers the MiniApp's scene, then the widget's channel id, and otherwise returns an
         * empty string.
         */
        public String getChannelId() {
            if (miniApp != null) {
                return miniApp.getScene();
            } else if (widget != null) {
                return widget.getChannelId();
            } else {
                return "";
            }
        }

        /**
         * When a MiniApp is set, its entry path is the key. The value stored through setAppKey
         * applies only when there is no MiniApp.
         */
        public String getAppKey() {
            if (miniApp != null) {
                return miniApp.getEntryPath();
            } else {
                return appKey;
            }
        }

        /**
         * Uses the app's launch time when an app is set, the widget's group id otherwise, and 0
         * when neither is set. The launchTime field of this builder is not consulted.
         */
        public long getGroupId() {
            if (miniApp != null) {
                return miniApp.getLaunchTime();
            } else if (widget != null) {
                return widget.getGroupId();
            } else {
                return 0;
            }
        }

        public String getPath() {
            return path;
        }

        /**
         * If the app has no framework info, the current framework info is fetched and cached on
         * the app so later calls see the same version. Widgets use their own info with no
         * fallback. Missing info gives an empty string.
         */
        public String getJssdkVersion() {
            MiniAppFrameworkInfo frameworkInfo = null;
            if (miniApp != null) {
                frameworkInfo = miniApp.getFrameworkInfo();
                if (frameworkInfo == null) {
                    frameworkInfo = GZLFrameworkManager.getCurrentInfo();
                    if (frameworkInfo != null) {
                        miniApp.setFrameworkInfo(frameworkInfo);
                    }
                }
            } else if (widget != null) {
                frameworkInfo = widget.getFrameworkInfo();
            } else {
                frameworkInfo = GZLFrameworkManager.getCurrentInfo();
            }
            return frameworkInfo != null ? frameworkInfo.getJssdkVersion() : "";
        }

        public String getMiniAppId() {
            if (miniApp != null) {
                return miniApp.getMiniAppId();
            } else if (widget != null) {
                return widget.getMiniAppId();
            } else {
                return "";
            }
        }

        public boolean isForced() {
            return forced;
        }

        /**
         * Stores the given value in preToken and leaves subChannel unchanged.
         */
        public CheckBuilder setSubChannel(@Nullable String preToken) {
            this.preToken = preToken;
            return this;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public CheckBuilder setExtraInfo(@Nullable MiniAppExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public CheckBuilder setAppInfo(MiniAppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        /**
         * Also copies the code into the app's alias when an app is set.
         */
        public CheckBuilder setEntranceCode(String entranceCode) {
            this.entranceCode = entranceCode;
            if (miniApp != null) {
                miniApp.setAppAlias(entranceCode);
            }
            return this;
        }

        public CheckBuilder setMiniappVersion(String miniappVersion) {
            this.miniappVersion = miniappVersion;
            return this;
        }

        /**
         * In the overseas environment the stored launch time is always 0, whatever value is
         * passed.
         */
        public CheckBuilder setLaunchTime(long launchTime) {
            if (GZLWrapper.instance.isOverseasEnv()) {
                launchTime = 0L;
            }
            this.launchTime = launchTime;
            return this;
        }

        public void setForced(boolean forced) {
            this.forced = forced;
        }
    }
}
