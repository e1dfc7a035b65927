/*
 * Holds one widget built from several card deployments, created through its Builder, and passes
 * host lifecycle, activity result and permission events to a lazily made MiniWidgetMainView. The
 * constructor indexes deploys by deploy key plus widget path so that getKeyedDeploy and
 * reportErrorByKey can find them. addDeploy separately tracks loaded deploys by deploy key alone
 * and registers each deploy's app info with the shared GZLMiniWidgetManager under the deploy's
 * hash code. The first of createView, getView, getMainView or saveToCache to run fixes the app
 * info given to the main view, so createView should come first. After setReady(true), each refresh
 * reloads the view and saves a snapshot through LoadCache, and onDestroy drops the context and
 * undoes the manager registrations.
 */
package com.zenlanex.smart.gzlminiapp.widget.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidgetCallback;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetLifecycle;
import com.zenlanex.smart.gzlminiapp.widget.cache.LoadCache;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError;
import com.zenlanex.smart.gzlminiapp.widget.view.MiniWidgetMainView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 万象小组件，多张卡片组成一个小组件
 * 使用builder模式进行创建
 */
public class GodzillaMiniWidget implements IWidgetLifecycle, IGZLMiniWidget {
    private int displayMode = 1;
    private Context context;
    private GodzillaWidgetConfig widgetConfig;
    private List<GodzillaMiniWidgetDeploy> deployList;
    /**
     * Gates forwarding of onStart, onStop, onPause and the main view's onDestroy; only setAttached
     * changes it.
     */
    private boolean attached = false;
    private MiniWidgetMainView mainView;
    private IGZLMiniWidgetCallback widgetCallback;
    private MiniAppFrameworkInfo frameworkInfo;
    private GZLLogManager logManager;
    /**
     * Set by setReady; while true, refresh also saves a snapshot.
     */
    private boolean ready = false;
    @Px
    private int widthPx = 0;
    @Px
    private int heightPx = 0;
    private String entryName;
    private int options = 0;

    /**
     * Deploys keyed by deploy key concatenated with widget path, filled by the constructor and
     * registerDeploy; it is never null once the constructor has run.
     */
    private Map<String, GodzillaMiniWidgetDeploy> keyedDeploys;
    /**
     * Deploys that have reached addDeploy, keyed by deploy key alone; null until the first
     * addDeploy call creates it.
     */
    private Map<String, GodzillaMiniWidgetDeploy> loadedDeploys;

    /**
     * Sets the shared environment context before copying the builder settings; deployList is the
     * builder's own list rather than a copy, so clearDeploys empties that list too.
     */
    GodzillaMiniWidget(Builder builder) {
        GZLConstantEnv.getInstance().setContext(builder.context);
        this.context = builder.context;
        this.widgetConfig = builder.widgetConfig;
        this.deployList = builder.deploys;
        this.displayMode = builder.displayMode;
        this.widgetCallback = builder.callback;
        this.widthPx = builder.widthPx;
        this.heightPx = builder.heightPx;
        this.options = builder.options;
        this.entryName = builder.entryName;
        indexDeploys();
    }


    private void indexDeploys() {
        keyedDeploys = new ConcurrentHashMap<>();
        // Each deploy receives this widget's context, but only deploys with a non-empty path are
        // indexed; e.g. deploy key "home" with path "pages/card" is stored under "homepages/card".
        for (GodzillaMiniWidgetDeploy deploy : deployList) {
            deploy.setContext(context);
            if (!TextUtils.isEmpty(deploy.getWidgetPath()))
                keyedDeploys.put(buildKey(deploy.getDeployKey(), deploy.getWidgetPath()), deploy);
        }
    }

    /**
     * For each loaded deploy, removes the manager entry that addDeploy registered under the same
     * hash code, so those two calls stay paired.
     */
    private void clearDeploys() {
        deployList.clear();
        if (loadedDeploys != null) {
            for (Map.Entry<String, GodzillaMiniWidgetDeploy> entry : loadedDeploys.entrySet()) {
                GodzillaMiniWidgetDeploy d = entry.getValue();
                if (d != null)
                    GZLMiniWidgetManager.getInstance().removeWidgetInfo(d.hashCode());
            }
            loadedDeploys.clear();
        }
    }

    private String buildKey(String deployKey, String path) {
        return deployKey + path;
    }

    /**
     * Creates the view on the first call only; later calls ignore appInfo, so whatever the first
     * caller passed, null included, sticks.
     */
    private MiniWidgetMainView ensureMainView(@Nullable MiniAppInfo appInfo) {
        if (mainView == null) {
            mainView = new MiniWidgetMainView(this, appInfo);
        }
        return mainView;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Forwarded whether or not the widget is attached; dropped while no main view exists.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mainView == null)
            return;
        mainView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The main view is destroyed only while attached. Nulling the context makes getContext fall
     * back to the application context, and clearDeploys then removes the deploys and their manager
     * entries.
     */
    public void onDestroy() {
        if (attached) {
            if (mainView != null)
                mainView.onDestroy();
        }
        context = null;
        clearDeploys();
    }

    public void onStart() {
        if (attached && mainView != null)
            mainView.onStart();
    }

    public void onStop() {
        if (attached && mainView != null)
            mainView.onStop();
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mainView == null)
            return;
        mainView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPause() {
        if (!attached)
            return;
        if (mainView != null)
            mainView.onPause();
    }

    /**
     * Adds only when the key is absent, so the first deploy registered for a given key and path
     * wins; unlike indexDeploys, an empty path is still stored.
     */
    public void registerDeploy(GodzillaMiniWidgetDeploy deploy) {
        String key = buildKey(deploy.getDeployKey(), deploy.getWidgetPath());
        if (keyedDeploys != null && keyedDeploys.get(key) == null)
            keyedDeploys.put(key, deploy);
    }

    public void saveToCache() {
        LoadCache.saveWidgetSnapshot(this, getView());
    }

    /**
     * ready is assigned before refresh so that refresh saves a snapshot; mainView must already
     * exist, created by createView or getView, because it is dereferenced directly here.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready)
            refresh();
        mainView.onReadyStateChanged();
    }

    /**
     * Keeps the first non-null value and ignores every later call once one is set.
     */
    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        if (this.frameworkInfo != null)
            return;
        this.frameworkInfo = frameworkInfo;
    }

    public void setLogManager(GZLLogManager logManager) {
        this.logManager = logManager;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * A later deploy with the same key replaces the earlier one in loadedDeploys; a null deploy is
     * ignored, though the map is still created.
     */
    public void addDeploy(GodzillaMiniWidgetDeploy deploy) {
        if (loadedDeploys == null)
            loadedDeploys = new ConcurrentHashMap<>();
        if (deploy != null) {
            loadedDeploys.put(deploy.getDeployKey(), deploy);
            GZLMiniWidgetManager.getInstance().putWidgetInfo(deploy.hashCode(), deploy.getAppInfo());
        }
    }

    public void reportError(GodzillaMiniWidgetDeploy deploy, GodzillaMiniWidgetError.WidgetErrorType type,
                            String msg, @Nullable Map<String, Object> detailedInfo) {
        // Does nothing for a null deploy or for a deploy without an error callback; detailedInfo
        // is not forwarded.
        if (deploy == null)
            return;
        IGodzillaMiniWidgetErrorCallback callback = deploy.getErrorCallback();
        if (callback != null) {
            GodzillaMiniWidgetError error = new GodzillaMiniWidgetError();
            error.setErrorMessage(msg);
            // The type argument is not used; errors are always reported as ERROR_JS.
            error.setErrorType(GodzillaMiniWidgetError.WidgetErrorType.ERROR_JS);
            callback.onError(error);
        }
    }

    @Override
    public View getView() {
        return getMainView().getView();
    }

    public void reportErrorByKey(String deployKey, String path, GodzillaMiniWidgetError.WidgetErrorType type,
                                 String msg, Map<String, Object> detailedInfo) {
        // Looks the deploy up by key plus path; an unknown pair gives null, which reportError then
        // ignores.
        GodzillaMiniWidgetDeploy deploy = getKeyedDeploy(deployKey, path);
        reportError(deploy, type, msg, detailedInfo);
    }

    public List<GodzillaMiniWidgetDeploy> getDeployList() {
        if (deployList == null)
            deployList = new ArrayList<>();
        return deployList;
    }

    public Context getContext() {
        Context ctx = context;
        // After onDestroy has nulled the context, this logs an error and returns the application
        // context.
        if (ctx == null) {
            GZLLog.error("", "-------getContext() is Null---GodzillaMiniWidget---");
            ctx = GZLMiniAppUtil.getAppContext();
        }
        return ctx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    public int getWidthPx() {
        return widthPx;
    }

    @Override
    public int getWidgetType() {
        // Returns the number of deploys, or 0 when the list is null.
        return deployList == null ? 0 : deployList.size();
    }

    public GodzillaMiniWidgetDeploy getDeploy(String key) {
        return loadedDeploys != null ? loadedDeploys.get(key) : null;
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    @Nullable
    public GZLLogManager getLogManager() {
        // On first use, creates a manager with a random UUID session id, so all later calls share
        // that session.
        if (logManager == null) {
            logManager = new GZLLogManager();
            logManager.setSessionId(String.valueOf(UUID.randomUUID()));
        }
        return logManager;
    }

    public MiniAppInfo getAppInfo(String key) {
        GodzillaMiniWidgetDeploy deploy = getDeploy(key);
        return deploy != null ? deploy.getAppInfo() : null;
    }

    public MiniWidgetMainView getMainView() {
        // When no view exists yet, this creates one with null app info, and a later createView
        // cannot change that.
        return ensureMainView(null);
    }

    public String getViewId() {
        return mainView != null ? mainView.getViewId() : "";
    }

    public int[] getViewSize() {
        // Returns {0, 0} when there is no main view or it reports no size.
        return mainView != null && mainView.getViewSize() != null ? mainView.getViewSize() : new int[]{0, 0};
    }

    @NonNull
    public List<String> getDeployKeys() {
        if (deployList == null)
            return new ArrayList<>();
        List<String> res = new ArrayList<>();
        for (GodzillaMiniWidgetDeploy d : deployList)
            res.add(d.getDeployKey());
        return res;
    }

    @Nullable
    public IGZLMiniWidgetCallback getWidgetCallback() {
        return widgetCallback;
    }

    public GodzillaWidgetConfig getWidgetConfig() {
        // Lazily creates a default config, so callers always receive one.
        return widgetConfig == null ? (widgetConfig = new GodzillaWidgetConfig()) : widgetConfig;
    }

    public GodzillaMiniWidgetDeploy getKeyedDeploy(String key, String path) {
        String k = buildKey(key, path);
        return keyedDeploys != null ? keyedDeploys.get(k) : null;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getOptions() {
        return options;
    }

    public View createView(MiniAppInfo appInfo) {
        return ensureMainView(appInfo).getView();
    }

    /**
     * When a view exists, it is reset and then reloaded. The snapshot is saved whenever ready is
     * true, and if no view exists, getView inside saveToCache creates one.
     */
    public void refresh() {
        if (mainView != null) {
            mainView.reset();
            mainView.reload();
        }
        if (ready)
            saveToCache();
    }

    /**
     * Collects the context, deploys and display settings; each deploy it receives gets an inner
     * callback that turns its codes into onStateChanged calls on the widget callback.
     */
    public static final class Builder {
        private final Context context;
        private final List<GodzillaMiniWidgetDeploy> deploys;
        private int displayMode = 1;
        private GodzillaWidgetConfig widgetConfig;
        @Nullable
        private IGZLMiniWidgetCallback callback;
        @Px
        private int widthPx = 0;
        @Px
        private int heightPx = 0;
        private int options = 0;
        @Nullable
        private String entryName;

        public Builder(Context context) {
            this.context = context;
            this.deploys = new ArrayList<>();
        }

        /**
         * This helper and the next both pass the code to onStateChanged unchanged. They read
         * callback when they run, so setCallback may be called after the deploys are added.
         */
        private void notifyCallbackError(int errorCode) {
            if (this.callback != null) {
                this.callback.onStateChanged(errorCode);
            }
        }

        private void notifyCallbackEvent(int event) {
            if (this.callback != null) {
                this.callback.onStateChanged(event);
            }
        }

        public Builder addDeploy(GodzillaMiniWidgetDeploy deploy) {
            if (deploy != null) {
                // After this, the deploy's remove(code) reaches notifyCallbackError.
                deploy.setInnerCallback(this::notifyCallbackError);
                this.deploys.add(deploy);
            }
            return this;
        }

        public Builder addDeploys(List<GodzillaMiniWidgetDeploy> deploys) {
            // A null or empty list is ignored; each deploy is wired to notifyCallbackEvent before
            // the whole list is appended.
            if (deploys != null && !deploys.isEmpty()) {
                for (GodzillaMiniWidgetDeploy dep : deploys) {
                    dep.setInnerCallback(this::notifyCallbackEvent);
                }
                this.deploys.addAll(deploys);
            }
            return this;
        }

        public GodzillaMiniWidget build() {
            // The widget keeps this builder's list, so deploys added to the builder after build
            // also appear in the widget's list, though they are not indexed.
            return new GodzillaMiniWidget(this);
        }

        public Builder setHeightPx(@Px int heightPx) {
            this.heightPx = heightPx;
            return this;
        }

        public Builder setWidthPx(@Px int widthPx) {
            this.widthPx = widthPx;
            return this;
        }

        public Builder setEntryName(@Nullable String entryName) {
            this.entryName = entryName;
            return this;
        }

        public Builder setCallback(IGZLMiniWidgetCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setOptions(int options) {
            this.options = options;
            return this;
        }
    }

}
