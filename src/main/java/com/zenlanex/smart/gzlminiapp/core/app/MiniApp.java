/*
 * Holds one mini app's state (server info, loaded config, language data, framework info, launch
 * flags and function apps) and acts as the single entry point that the rest of the runtime calls.
 * Most service calls are passed to the current jsEnvironment only when it is non-null, and many
 * are also dropped once isUnloaded is set. Page calls go to webViewPageManager, and context,
 * activity and launch-bundle calls go to GZLContextManager. launchApp or reconfigure load the
 * config, bind the API channel, fix the launch path in the bundle, publish an update event and
 * start a prefetch. onStop unloads the app once, running release on the spot or one second later
 * on the main looper; release tears down pages, the context, the engine reference, the channel and
 * the listeners. Calls to a fixed set of native modules are queued by interceptNativeCall and
 * replayed by attachActivity.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IContextManager;
import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.ILifeCycle;
import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage;
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPageManager;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager;
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.OnApplicationStatusChangedListener;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable;
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag;
import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RelationInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.config.GZLMiniAppConfigManager;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.constants.MoreEventType;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.NativeInvokeMetaData;
import com.zenlanex.smart.gzlminiapp.core.event.UpdateMiniAppInfoEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkPreloadManager;
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.JsPipelineFactory;
import com.zenlanex.smart.gzlminiapp.core.prefetch.GZLPreFetchDataManager;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.StartStepTrack;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFunctionalUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLHalfPageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLLogUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppLifeCycleListenerManager;
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero;
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorDelegate;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.GZLLogManager;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.panel.common.api.PanelCommonService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Integrated MiniApp logic and service,
 * Containing mini app bundle relative core data model and app relative behavior,
 * and the boundary of service javascript execution environment.
 */
public class MiniApp implements
        ILifeCycle,
        IServiceJSEnvironment<Object, Object>,
        IWebViewPageManager,
        IContextManager,
        OnApplicationStatusChangedListener,
IFunctionPageJSLifeCycle {

    private final Loggable logger = new Tag("MiniApp(#{id})");

    public static class LaunchType {}

    public static class DevType {}

    /**
     * Kept only in source, so the annotation is gone from the class file and has no effect at
     * runtime; the same holds for GZLDevType below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLMiniAppType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLDevType {}

    public static class Type {}

    /**
     * Callback used by addServiceLoadedListener. It runs at once on the caller's thread if the
     * engine is already ready; otherwise notifyServiceLoaded runs it later on a pool thread.
     */
    public interface OnServiceLoadedListener {
        void onLoaded();
    }

    // region important fields, should not change it
    /**
     * server package of this miniapp
     */
    private MiniAppInfo miniAppInfo;

    /**
     * Created on demand by getRelationInfo, so callers of that getter never get null, even if
     * setRelationInfo(null) was called.
     */
    private RelationInfo relationInfo;

    /**
     * The whole language configuration as set by setLangConfig. It is emptied and dropped in
     * release.
     */
    private JSONObject langConfig;

    /**
     * Derived in setLangConfig as langConfig.langContent[langKey]. It stays unchanged when that
     * lookup finds nothing, and is emptied and dropped in release.
     */
    private JSONObject langContent;

    /**
     * framework information that this miniapp can use
     */
    private MiniAppFrameworkInfo frameworkInfo;

    private String pageUrl;

    /**
     * Built on demand as a ConcurrentHashMap by getFunctionApps or getFunctionApp, so it stays
     * null until first use.
     */
    private Map<String, MiniFunctionApp> functionApps;

    private GZLBoardMenuManager boardMenuManager;

    private IGZLBoardRedBotManger boardRedBotManager;

    private int appType;

    @Deprecated private boolean isLoaded = false;

    /**
     * Set through setDebug and returned by isHeaderHidden.
     */
    private boolean isDebug = false;

    private boolean isWebViewReady = false;

    private boolean isViewLoaded = false;

    /**
     * Guard that lets reportDebugInfo run its body only on the first call for this instance.
     */
    private boolean isDebugReported = false;

    /**
     * Guard that lets notifyLaunchStart notify listeners and schedule the pipeline preload once.
     */
    private boolean isStartTracked = false;

    private boolean isLegacy = false;

    private boolean isHalfPageShown = false;

    private boolean isPreloaded = false;

    private boolean isPageLoading = false;

    private int pageCount = 0;

    private boolean isTabBarShown = false;

    /**
     * Read by onCreate and onExtraData to decide whether the pause and resume callbacks go along
     * with a hide or show.
     */
    private boolean isResumed = false;

    /**
     * Volatile because interceptNativeCall reads it. While it is true no native call is queued;
     * relaunch sets it back to false.
     */
    private volatile boolean isRelaunching = false;

    /**
     * isReadyToLaunch needs this flag and isBundleReady to both be true.
     */
    private boolean isConfigured = false;

    private boolean isBundleReady = false;

    /**
     * Defaults to 1. getDisplayName treats value 3 specially and asks device metadata for the name
     * first.
     */
    private int startType = 1;

    /**
     * Volatile so that the double-checked lazy creation in getApiChannel publishes a fully built
     * channel to other threads.
     */
    @Nullable
    private volatile BaseMiniAppApiChannel apiChannel;

    /**
     * Volatile because setJsEnvironment, setJsEnvironmentAndCheck and startEngine replace or null
     * it. Each forwarding method reads it and skips the call when it is null.
     */
    @Nullable private volatile IServiceJSEnvironment jsEnvironment;

    private int navigationLevel = 0;

    private boolean isBackHome = false;

    /**
     * Independent of the launch bundle, which getLaunchBundle reads from the context manager, not
     * from this field.
     */
    private Bundle extras;

    /**
     * setOpened ignores a second true, so the channel is started once per open.
     */
    private boolean isOpened = false;

    private boolean isFullScreen = false;

    /**
     * Starts true. onCreate (hide) and onExtraData (show) flip it, and each returns early when it
     * already has the target value, so each runs only on a real change.
     */
    private boolean isVisible = true;

    private String scene;

    private boolean tabSwitched = false;

    private boolean isNavigationHidden = false;

    private String appName;

    private String appKey;

    private String appAlias;

    /**
     * Plain HashMap with no locking. A feature missing from the map counts as off in
     * isFeatureEnabled.
     */
    private Map<String, Boolean> featureFlags = new HashMap<>();

    /**
     * Set by setJsEnvironment. When true, launchApp does not pass launchApp to the environment,
     * and start_logic_env reports it as isPreload.
     */
    private boolean isCustomEnv = false;

    private boolean needRestore;

    /**
     * Also returned as the device id, and combined with the app id to form the dark-mode property
     * key in saveDarkMode.
     */
    private String entryPath;

    /**
     * Copy-on-write list, so adding or removing while notifyFunctionLogicLoaded iterates on a pool
     * thread is allowed; the loop sees a snapshot.
     */
    private final List<IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener> functionLoadedListeners = new CopyOnWriteArrayList<>();

    private boolean isFunctionLogicLoaded = false;

    /**
     * Set once, by onStop, and never cleared. Many forwarding methods check it so that no new work
     * reaches the engine after unload.
     */
    public boolean isUnloaded = false;

    // region internal tool data field
    private final List<OnServiceLoadedListener> serviceLoadedListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper. It runs the delayed release, delayed page removal and dark-mode
     * saving on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // endregion

    /**
     * @param engine      service js environment of this miniapp
     * @param pageManager page management instance
     */
    public MiniApp(IServiceJSEnvironment engine, IWebViewPageManager pageManager, @Nullable String productPageId) {
        // The page id starts at 99 and is replaced by bindPageId. The app-status registration made
        // at the end is undone in release.
        this.jsEnvironment = engine;
        this.webViewPageManager = pageManager;
        contextManager = new GZLContextManager(this);
        pageId = 99;
        halfPageManager = new GZLHalfPageManager(this);
        uiController = new MiniAppUiController(this);
        logManager = GZLLogUtils.forTraceId(productPageId);

        GZLLifecycleManager.getInstance().addAppStatusListener(this);
    }


    /**
     * Runs on a pool thread, posted by onServiceLoaded. Null entries are skipped, and the list is
     * not emptied here; only release clears it.
     */
    private void notifyServiceLoaded() {
        for (OnServiceLoadedListener serviceLoadedListener : serviceLoadedListeners) {
            if (serviceLoadedListener != null) serviceLoadedListener.onLoaded();
        }
    }

    private void applyConfig(GZLMiniAppConfig config) {

    }

    /**
     * Reached only from onStop, which sets isUnloaded first, so it runs once per instance. It must
     * run on the main thread because it clears the listener lists and unregisters from the
     * lifecycle manager.
     */
    @MainThread
    private void release() {
        logger.info("MiniApp release id=" + miniAppId);

        clearRuntime();

        // startEngine forwards to the environment and then sets jsEnvironment to null. From here
        // on every null-checked forward does nothing, and isEngineReady returns false.
        startEngine();

        // The volatile field is read once into a local, so the null check and the destroy call act
        // on the same channel.
        IApiChannel channel = apiChannel;
        if (channel != null) {
            channel.destroy();
        }

        if (langConfig != null) {
            // clear() empties the fastjson map itself, so any other holder of the same object also
            // sees it empty before the field is dropped.
            langConfig.clear();
            langConfig = null;
        }

        if (langContent != null) {
            langContent.clear();
            langContent = null;
        }

        if (halfPageManager != null) {
            halfPageManager.clear();
        }

        //clear all listeners, and release this MiniApp instance for GC
        // NOTICE: this method can only be called in main thread
        serviceLoadedListeners.clear();
        functionLoadedListeners.clear();
        GZLLifecycleManager.getInstance().removeAppStatusListener(this);
    }

    public Activity getActivity() {
        return contextManager.getActivity();
    }


    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    @NonNull
    public RelationInfo getRelationInfo() {
        if (relationInfo == null) {
            relationInfo = new RelationInfo();
        }
        return relationInfo;
    }

    /**
     * Tries three sources in order and skips empty results. First, device metadata for the entry
     * path and launch time, only when startType is 3. Then the name resolved by GZLMiniAppUtil.
     * Then the info's own name, or null when there is no info.
     */
    @Nullable
    public String getDisplayName() {
        String miniProgramName = null;
        if (startType == 3) {
            miniProgramName = GZLWrapper.INSTANCE.getDeviceMeta(getEntryPath(), getLaunchTime());
            if (!TextUtils.isEmpty(miniProgramName)) {
                return miniProgramName;
            }
        }

        miniProgramName = GZLMiniAppUtil.resolveMiniProgramName(this);
        if (!TextUtils.isEmpty(miniProgramName)) {
            return miniProgramName;
        }

        return (miniAppInfo == null) ? null : miniAppInfo.getMiniProgramName();
    }

    //endregion

    // region miniApp dynamic properties field

    public void handleNativeInvoke(String pageId, int type, String fields) {
        // Parses fields into NativeInvokeMetaData with fastjson. Only when getNativeInvoke() is
        // TRUE does it stamp the page id and hand the data to the shared diff-layer handler; null
        // or false is ignored. Parse errors are logged and not rethrown.
        try {
            NativeInvokeMetaData metaData = JSON.parseObject(fields, NativeInvokeMetaData.class);
            if (metaData.getNativeInvoke() != null && metaData.getNativeInvoke().booleanValue() == true) {
                metaData.setPageId(pageId);
                DiffLayerBasicEventHandler.getSharedInstance().handleEvent(metaData, this);
            }
        } catch (JSONException e) {
            logger.errorWithException(e, "Error on MiniApp#nativeInvokeHandler");
        }
    }

    public void setPageLoading(boolean isPageLoading) {
        this.isPageLoading = isPageLoading;
    }


    // endregion

    // region IServiceJSEnvironment

    @Override
    public void onMoreEvent(MoreEventType type) {
        // Like most methods below, this only forwards to the current environment and does nothing
        // when jsEnvironment is null, for example after release.
        logger.info("onMoreEvent: " + type.name());
        if (jsEnvironment != null) {
            jsEnvironment.onMoreEvent(type);
        }
    }

    @Override
    public void onBackEvent(String data) {
        logger.info("onBackEvent");
        if (jsEnvironment != null) {
            jsEnvironment.onBackEvent(data);
        }
    }

    @Override
    public void onCloseEvent() {
        logger.info("onCloseEvent");
        if (jsEnvironment != null) {
            jsEnvironment.onCloseEvent();
        }
    }

    @Override
    public void onPageResize(String data) {
        logger.info("onPageResize");
        if (jsEnvironment != null) {
            jsEnvironment.onPageResize(data);
        }
    }

    @Override
    public void onNavigate(String url) {
        if (jsEnvironment != null) {
            jsEnvironment.onNavigate(url);
        }
    }

    @Override
    public void onPathChanged(String pathStr) {
        if (jsEnvironment != null) {
            jsEnvironment.onPathChanged(pathStr);
        }
    }

    @Override
    public void onFinish(String vId) {
        if (jsEnvironment != null) {
            jsEnvironment.onFinish(vId);
        }
    }

    @Override
    public void onRecover(String vId) {
        if (jsEnvironment != null) {
            jsEnvironment.onRecover(vId);
        }
    }

    @Override
    public void onTrack(String eventName, String pageRoute, String message) {
        if (jsEnvironment != null) {
            jsEnvironment.onTrack(eventName, pageRoute, message);
        }
    }

    @Override
    public boolean isRunning() {
        return jsEnvironment != null && jsEnvironment.isRunning();
    }

    @Override
    public void notifyResult(String pageId, int type, String fields) {
        // Besides the null check, forwarding stops once the app is unloaded. Methods that check
        // isUnloaded this way drop calls that arrive during the one-second delay before release.
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.notifyResult(pageId, type, fields);
        }
    }

    @Override
    public void evaluateScript(JsScript script, IGZLResultCallback2<String> callback) {
        if (jsEnvironment != null) {
            jsEnvironment.evaluateScript(script, callback);
        }
    }

    @Override
    public void callJsFunction(String pageId, int type, boolean instantly, IGZLResultCallback<String> callback) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.callJsFunction(pageId, type, instantly, callback);
        }
    }

    @Override
    public void addGlobalScript(final String tag, final String script) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.addGlobalScript(tag, script);
        }
    }

    /**
     * Called by onExtraData when the app is shown while resumed. It logs to the log manager only
     * when an environment took the call.
     */
    @Override
    public void onPause() {
        logger.info("appOnResume");
        if (jsEnvironment != null) {
            jsEnvironment.onPause();

            logManager.log(GZLLogErrorCode.ONRESUMEMINIAPP_START, "miniapp onResume", null);
        }
    }


    /**
     * A second call does nothing, because the first one dropped the reference after forwarding.
     */
    @Override
    public void startEngine() {
        if(jsEnvironment != null){
            jsEnvironment.startEngine();
            jsEnvironment = null;
        }
    }


    @Override
    public void onStart(final String data) {
        logger.info("onPullDownRefresh");
        if (jsEnvironment != null) {
            jsEnvironment.onStart(data);
        }
    }

    /**
     * Hide transition, run only when going from visible to hidden. Example: with isVisible true
     * and isResumed true, onDestroy is forwarded first, then onCreate, the hide time is recorded
     * and listeners get notifyHide with the launch bundle. A repeat call returns at once.
     */
    @Override
    public void onCreate() {
        if (!isVisible) return;
        isVisible = false;

        if(isResumed){
            onDestroy();
        }

        logger.info("appOnHide");
        if (jsEnvironment != null) {
            jsEnvironment.onCreate();

            logManager.log(GZLLogErrorCode.ONHIDEMINIAPP_START, "miniapp appOnHide", null);
        }

        GZLMiniAppTrackUtils.recordHideTime(this);
        MiniAppLifeCycleListenerManager.getInstance().notifyHide(miniAppId, getLaunchBundle());
    }

    /**
     * Show transition, the mirror of onCreate, run only when going from hidden to visible. The
     * data is forwarded, the hidden time is added up and listeners get notifyShow. onPause is
     * forwarded last, and only when resumed, so that callback follows the show rather than
     * preceding it.
     */
    @Override
    public void onExtraData(@Nullable Map<String, Object> data) {
        if (isVisible) return;
        isVisible = true;

        logger.info("appOnShow");
        if (jsEnvironment != null) {
            jsEnvironment.onExtraData(data);

            logManager.log(GZLLogErrorCode.ONSHOWMINIAPP_START, "miniapp appOnShow", null);
        }

        GZLMiniAppTrackUtils.accumulateHiddenTime(this);
        MiniAppLifeCycleListenerManager.getInstance().notifyShow(miniAppId, getLaunchBundle());

        if(isResumed){
            onPause();
        }
    }

    @Override
    public void reportError(com.zenlanex.smart.gzlminiapp.core.api.ide.Error type, String errorMsg, String stackTrace) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.reportError(type, errorMsg, stackTrace);
        }
    }

    /**
     * These route forwards log an error instead of passing silently when no environment is set.
     * The log texts are fixed strings.
     */
    @Override
    public void onRouteEnter(final String name, final String jsonParam) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteEnter(name, jsonParam);
        } else {
            logger.errorMessage("onReLaunch failed: jsEnv is null");
        }
    }

    @Override
    public void onRouteReplace(String old, final String name, final String jsonParam) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteReplace(old, name, jsonParam);
        } else {
            logger.errorMessage("onNavigateTo failed: jsEnv is null");
        }
    }

    @Override
    public void onRouteForward(String old, final String name, final String jsonParam) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteForward(old, name, jsonParam);
        } else {
            logger.errorMessage("onRedirectTo failed: jsEnv is null");
        }
    }

    @Override
    public void onRouteLeave(final String name, final String jsonParam) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteLeave(name, jsonParam);
        } else {
            logger.errorMessage("onSwitchTab failed: jsEnv is null");
        }
    }

    @Override
    public void onRouteStatus(final int state) {
        if (jsEnvironment != null) {
            jsEnvironment.onRouteStatus(state);
        } else {
            logger.errorMessage("onNavigateBack failed: jsEnv is null");
        }
    }

    @Override
    public void onStateChanged(String alias, String pageId, Boolean background) {
        logger.errorMessage("onPageNotFound");
        if (jsEnvironment != null) {
            jsEnvironment.onStateChanged(alias, pageId, background);
        }
    }

    /**
     * Has no null check, so an environment must be set when this is called; after release
     * jsEnvironment is null.
     */
    @Override
    public void fetchEngineInfo(IGZLResultCallback2<Object> callback){
        jsEnvironment.fetchEngineInfo(callback);
    }

    @Override
    public void hasModule(String name, IGZLResultCallback2<Boolean> callback) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.hasModule(name, callback);
        }
    }

    /**
     * Sets isUnloaded before anything else, so a second call returns at once. If the engine is not
     * ready, release runs now; otherwise release is posted to the main looper 1000 ms later.
     */
    @SuppressLint("all")
    @Override
    public void onStop() {
        logger.info("---appOnUnload---");
        if (isUnloaded) return;

        isUnloaded = true;

        if (!isEngineReady()) {
            release();
        }
        else {
            // engine is running, release later
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 1000L);
        }

        // When release ran at once above, startEngine has already set jsEnvironment to null, so
        // onStop is not forwarded and nothing is logged. When release is delayed, the engine gets
        // onStop now.
        if (jsEnvironment != null) {
            jsEnvironment.onStop();

            logManager.log(GZLLogErrorCode.ONUNLOADMINIAPP_START, "miniapp appOnUnload", null);
        }

        MiniAppLifeCycleListenerManager.getInstance().notifyStop(miniAppId, getLaunchBundle());
    }

    @Override
    public boolean isAppUnloaded() {
        return isUnloaded;
    }

    /**
     * The manager is told and listeners are notified even after unload; only the forward to the
     * environment depends on isUnloaded. Listeners run on a pool thread.
     */
    @Override
    public void onServiceLoaded() {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.onServiceLoaded();
        }
        GZLMiniAppManager.getInstance().onServiceLoaded(this);
        ThreadPoolManager.post(() -> notifyServiceLoaded());
        logManager.log(GZLLogErrorCode.LOGICWEBVIEWLOAD_SUCCESS, "onServiceLoaded end", null);
        GZLMiniAppTrackUtils.trackEvent("logic_js_end", this);
    }

    @Override
    public void onViewLoaded(String pageId) {
        if (jsEnvironment != null) {
            jsEnvironment.onViewLoaded(pageId);
        }
        // The page id travels as the single entry of an immutable map attached to the log record.
        logManager.log(GZLLogErrorCode.VIEWWEBVIEWLOAD_SUCCESS, "view_js_end", java.util.Collections.singletonMap("pageId", pageId));
        GZLMiniAppTrackUtils.trackEvent("view_js_end", this);
    }

    @Override
    public void invokeCallback(String viewIds, final String paramsJson, IGZLResultCallback2<String> resultCallback) {
        if (jsEnvironment != null) {
            jsEnvironment.invokeCallback(viewIds, paramsJson, resultCallback);
        }
    }

    @Override
    public void sendEvent(String pageId, Object data, String eventName) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.sendEvent(pageId, data, eventName);
        }
    }

    @Override
    public void serviceInvoke(String module, String method, Object data) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.serviceInvoke(module, method, data);
        }
    }

    @Override
    public void dispatchEvent(int eventId, String eventDetail) {
        if (jsEnvironment != null) {
            jsEnvironment.dispatchEvent(eventId, eventDetail);
        }
    }

    @Override
    public void dispatchEvent(String event, String data, String pageIds) {
        if (jsEnvironment != null) {
            jsEnvironment.dispatchEvent(event, data, pageIds);
        }
    }

    /**
     * The platform took the mini app down (infringement): its stored info is removed and its theme
     * reset, as the info request's job does when it hears the same.
     */
    public void onTakenDown() {
        // The stored record is looked up by app id and channel. The channel is null until info is
        // set. The theme is reset whether or not a record was found.
        MiniAppInfo stored = GZLStorageManager.getMiniAppInfo(getMiniAppId(), getChannelId());
        if (stored != null) {
            GZLStorageManager.removeMiniAppInfo(stored);
        }
        com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil.resetTheme(getMiniAppId(), null);
    }

    @Override
    public void traceDispatchEvent(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error error, String eventDetail, String eventParams) {
        if (jsEnvironment != null) {
            jsEnvironment.traceDispatchEvent(error, eventDetail, eventParams);
        }
    }

    @Override
    public void sendMessage(String message) {
        if (jsEnvironment != null) {
            jsEnvironment.sendMessage(message);
        }
    }

    /**
     * Page messages go to the page manager, not the service environment.
     */
    @Override
    public void sendPageMessage(String pageId, int serviceId, Object data) {
        if (webViewPageManager != null) {
            webViewPageManager.sendPageMessage(pageId, serviceId, data);
        }
    }

    @Override
    public void notifyPage(String pageId, int type, String data) {
        if (webViewPageManager != null) {
            webViewPageManager.notifyPage(pageId, type, data);
        }
    }

    @Override
    public void reportStatistics(String type, String viewIds, Map<String, Integer> statistics) {
        logger.info("onOrientationChange");
        if (jsEnvironment != null) {
            jsEnvironment.reportStatistics(type, viewIds, statistics);
        }
    }

    /**
     * onStop uses this to choose an immediate or delayed release, and addServiceLoadedListener
     * uses it to notify at once.
     */
    @Override
    public boolean isEngineReady() {
        return jsEnvironment != null && jsEnvironment.isEngineReady();
    }

    @Override
    public Object getEngine() {
        return jsEnvironment != null ? jsEnvironment.getEngine() : null;
    }

    @Override
    public void execute(String script) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.execute(script);
        }
    }

    @Override
    public void registerProvider(IJSProvider provider, String divider, IGZLResultCallback2<String> resultCallback) {
        if (jsEnvironment != null) {
            jsEnvironment.registerProvider(provider, divider, resultCallback);
        }
    }

    @Override
    public void injectProvider(String providerJson, IJSProvider provider, IGZLResultCallback2<String> resultCallback) {
        if (jsEnvironment != null) {
            jsEnvironment.injectProvider(providerJson, provider, resultCallback);
        }
    }

    @Override
    public JSWorkerThread getWorkerThread() {
        return jsEnvironment != null ? jsEnvironment.getWorkerThread() : null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        logger.info("onThemeChange");
        if (jsEnvironment != null) {
            jsEnvironment.onVisibilityChanged(isVisible);
        }
    }

    @Override
    public void invokeIDEA(String type, String funcName, String loadInfo) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.invokeIDEA(type, funcName, loadInfo);
        }
    }

    @Override
    public void removePage(String name) {
        if (this.webViewPageManager != null) {
            webViewPageManager.removePage(name);
        }
    }

    @Override
    public void clearPages() {
        if (this.webViewPageManager != null) {
            webViewPageManager.clearPages();
        }
    }

    @Override
    public void showPage(String name) {
        if (this.webViewPageManager != null) {
            webViewPageManager.showPage(name);
        }
    }

    @Override
    public void setPageVisible(String name, boolean visible) {
        if (this.webViewPageManager != null) {
            webViewPageManager.setPageVisible(name, visible);
        }
    }

    /**
     * Calls the page manager without a null check, unlike the void page methods, so the manager
     * given to the constructor must be non-null for this and for findPage.
     */
    @Override
    public IWebViewPage getOrCreatePage(String name, boolean force) {
        return this.webViewPageManager.getOrCreatePage(name, force);
    }

    @Override
    public void updatePage(String name, String newName) {
        if (this.webViewPageManager != null) {
            webViewPageManager.updatePage(name, newName);
        }
    }

    @Override
    public IWebViewPage findPage(String name) {
        return this.webViewPageManager.findPage(name);
    }

    @Override
    public void addServiceJSLog(int logLevel, String logMsg) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.addServiceJSLog(logLevel, logMsg);
        }
    }

    @Override
    public void postEventToIde(String event) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.postEventToIde(event);
        }
    }

    /**
     * Without an environment the app counts as not compatible, and the callback gets FALSE. With
     * no environment and no callback, nothing happens.
     */
    @Override
    public void checkAppCompatible(MiniApp app, final IGZLResultCallback<Boolean> callback) {
        if (jsEnvironment != null) {
            jsEnvironment.checkAppCompatible(app, callback);
        } else if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
    }

    @Override
    public void resetEngine() {
        if (jsEnvironment != null) {
            jsEnvironment.resetEngine();
        }
    }

    /**
     * Reports NONE instead of null when no environment is set.
     */
    @Override
    public JSEngineType getEngineType() {
        return jsEnvironment != null ? jsEnvironment.getEngineType() : JSEngineType.NONE;
    }

    @Override
    public void getJsVersion(IGZLResultCallback2<String> callback) {
        if (jsEnvironment != null) {
            jsEnvironment.getJsVersion(callback);
        }
    }

    @Override
    public void loadScript(String filePath) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.loadScript(filePath);
        }
    }

    /**
     * Also called from onCreate when the app is hidden while resumed.
     */
    @Override
    public void onDestroy() {
        logger.info("appOnPause");
        if (jsEnvironment != null) {
            jsEnvironment.onDestroy();

            logManager.log(GZLLogErrorCode.ONPAUSEMINIAPP_START, "miniapp appOnPause", null);
        }
    }

    // endregion

    // region IContextManager

    @Override
    public void onAppForeground(@NonNull Activity activity) {
    }

    @Override
    public void onAppBackground(@NonNull Activity activity) {
    }

    public void setContext(Context context) {
        contextManager.setContext(context);
    }

    public void setContextFlag(boolean activityFlag) {
        contextManager.updateWindowEnv(activityFlag);
    }

    /**
     * Replay happens only for a GZLBaseActivityZero. Each queued call goes through the API
     * channel, and its result returns to the engine through onApiResult with the queued target and
     * status success or fail, which onApiResult drops once unloaded.
     */
    public void attachActivity(Activity activity) {
        this.contextManager.attachActivity(activity);
        if(activity instanceof GZLBaseActivityZero && !ListUtils.isNullOrEmpty(pendingNativeCalls)){
            // replay the native calls cached before the page was ready
            List<CallNativeAsyncClass<Object>> replayed = new ArrayList<>(pendingNativeCalls);
            for (final CallNativeAsyncClass<Object> callnative : replayed){
                getApiChannel().invokeAsync(callnative.module, callnative.method, callnative.spec, "0", new IApiResultCallback<ApiResultSpec>() {
                    @Override
                    public void onFailure(ApiResultSpec apiResultSpec, String method) {
                        onApiResult(callnative.target, "fail", apiResultSpec);
                    }

                    @Override
                    public void onSuccess(ApiResultSpec apiResultSpec, String method) {
                        onApiResult(callnative.target, "success", apiResultSpec);
                    }
                });
            }
            // Removes the replayed calls after the loop, so each queued call is replayed once. A call
            // added during the loop stays queued for the next replay.
            pendingNativeCalls.removeAll(replayed);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.contextManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        this.contextManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void detachActivity(Activity activity) {
        this.contextManager.onActivityDestroy(activity);
    }

    // endregion

    /**
     * append a new jsEnv to MiniApp and reCheck this MiniApp
     * @param jsEnvironment new engine
     * @param callback callback on recheck result
     */
    public void setJsEnvironmentAndCheck(IServiceJSEnvironment jsEnvironment, final IGZLResultCallback<Boolean> callback) {
        this.jsEnvironment = jsEnvironment;
        checkAppCompatible(this, callback);
    }

    /**
     * @param jsEnvironment new engine
     */
    public void setJsEnvironment(IServiceJSEnvironment jsEnvironment) {
        this.jsEnvironment = jsEnvironment;
        isCustomEnv = true;
    }

    public IServiceJSEnvironment getJsEnvironment() {
        return jsEnvironment;
    }

    // region miniApp static properties
    @Deprecated
    public String getMiniProgramName() {
        // Returns an empty string with no info, whereas getIcon and getVersionCode return null in
        // that case.
        return (miniAppInfo == null) ? "" : miniAppInfo.getMiniProgramName();
    }

    /** The device a device's mini app is opened for: its entry path (the extra id it is found by). */
    public String getDeviceId() {
        return getEntryPath();
    }

    /** The group it was opened for ("groupId" of its launch bundle), null when none. */
    @Nullable
    public Long getGroupId() {
        // The containsKey check separates a missing key (null) from a stored value. Example: no
        // groupId gives null, and groupId 42L gives 42. A non-long value makes getLong return its
        // default 0.
        Bundle bundle = getLaunchBundle();
        return bundle != null && bundle.containsKey("groupId") ? bundle.getLong("groupId") : null;
    }

    /** The mini app's id (its callers' other name for {@link #getMiniAppId()}). */
    public String getAppId() {
        return getMiniAppId();
    }

    /** The channel of the mini app's info, null before it has one. */
    public String getChannelId() {
        return miniAppInfo == null ? null : miniAppInfo.getChannelId();
    }

    /** The icon of the mini app's info. */
    public String getAppIcon() {
        return getIcon();
    }

    /** The launch parameters: the bundle it was opened with. */
    public Bundle getLaunchParams() {
        return getLaunchBundle();
    }

    public MiniAppInfo getAppInfo() {
        return miniAppInfo;
    }

    /** The framework the mini app runs on (its service script's folder). */
    public MiniAppFrameworkInfo getFrameworkVersion() {
        return frameworkInfo;
    }

    /** The version type of its package (product, develop, preview, IDE). */
    public int getVersionType() {
        return GZLMiniAppUtil.getVersionType(miniAppInfo);
    }

    public String getMiniAppVersion() {
        return getVersionCode();
    }

    public String getIcon() {
        return (miniAppInfo == null) ? null : miniAppInfo.getIcon();
    }

    /**
     * 获取当前应用版本号
     *
     * @return 版本号
     */
    public String getVersionCode() {
        return (miniAppInfo == null) ? null : miniAppInfo.getVersionCode();
    }

    public MiniAppContext getMiniAppContext() {
        return contextManager.getAppContext();
    }
    // endregion

    // region miniApp dynamic properties field
    public Bundle getLaunchBundle() {
        // Backed by the context manager's extras, not by the extras field of this class.
        return contextManager.getExtras();
    }

    public void restoreState(Bundle state) {
        contextManager.setExtras(state);
    }


    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getEntryPath() {
        return entryPath;
    }

    public void setEntryPath(String entryPath) {
        this.entryPath = entryPath;
    }

    /**
     * 启动进入该小程序的Bundle中的唯一编码
     */
    @Nullable
    public String getUniqueCode() {
        // Null when there is no launch bundle or the bundle has no uniqueCode.
        if (getLaunchBundle() == null) return null;
        return getLaunchBundle().getString("uniqueCode", null);
    }

    @NonNull
    public String getPagePath() {
        if (getLaunchBundle() == null) return "";
        return getLaunchBundle().getString("path", "");
    }

    /**
     * Runs its body only once and sets the flag first, so a failed report is not retried. It needs
     * a non-null launch bundle. The bundle's uniqueCode is reported when present, otherwise the
     * app id, and then the first-screen-rendered step is tracked.
     */
    public void reportDebugInfo() {
        if (!isDebugReported) {
            isDebugReported = true;

            if (getLaunchBundle().containsKey("uniqueCode")) {
                GZLDebugUtil.report(getLaunchBundle().getString("uniqueCode"), getMiniProgramName(), getLaunchBundle());
            } else {
                GZLDebugUtil.report(this.miniAppId, getMiniProgramName(), getLaunchBundle());
            }

            StartStepTrack.INSTANCE.onFirstScreenRendered(this);
        }
    }

    public boolean isDebugReported() {
        return isDebugReported;
    }
    //endregion

    //region start away

    public void setConfigured(boolean isConfigured) {
        this.isConfigured = isConfigured;
    }

    public void setBundleReady(boolean isReady) {
        this.isBundleReady = isReady;
    }

    public boolean isReadyToLaunch() {
        return this.isConfigured && this.isBundleReady;
    }

    public Long getLaunchTime() {
        return launchTime;
    }

    /**
     * A null argument keeps the previous time; the field is a primitive long that starts at 0.
     */
    public void setLaunchTime(@Nullable Long launchTime) {
        if (launchTime == null) {
            return;
        }
        this.launchTime = launchTime;
    }

    /**
     * 更新 MiniAppInfo
     * @param miniAppInfo 小程序信息
     */
    public void updateMiniAppInfo(MiniAppInfo miniAppInfo) {
        // Runs the full launch sequence with no callback, including reloading the config and
        // passing launchApp to a non-custom environment.
        launchApp(miniAppInfo, null);
    }

    @Override
    public void launchApp(MiniAppInfo miniApp, IGZLResultCallback2 callback) {
        // configure_prepared is tracked only when info goes from null to non-null, so the first
        // call with real info triggers it and later updates do not.
        if (miniAppInfo == null && miniApp != null) {
            GZLMiniAppTrackUtils.trackEvent("configure_prepared", this);
        }
        // Stored even when null. With null info the config is not reloaded, and the version put
        // into the bundle below is null.
        this.miniAppInfo = miniApp;

        if (miniApp != null) {
            setConfig(GZLMiniAppConfigManager.loadConfig(this, miniApp, getUniqueCode()));
        }

        GZLFrameworkPreloadManager.getInstance().updateEnvironmentService(this, callback);
        if(!isCustomEnv()) {
            logger.info("use new jsEnv not from CachePool");
            if (jsEnvironment != null) {
                jsEnvironment.launchApp(miniApp, callback);
            }
        }
        //埋点上报埋点 start_logic_env
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("isPreload", isCustomEnv());
        GZLMiniAppTrackUtils.reportEvent("start_logic_env", this, attributes);

        // getApiChannel creates the channel on first use. Only a MiniAppApiChannel is bound back
        // to this app.
        BaseMiniAppApiChannel apiChannel = getApiChannel();
        if (apiChannel instanceof MiniAppApiChannel){
            ((MiniAppApiChannel)apiChannel).bindMiniApp(this);
        }

        // Needs a non-null launch bundle. It must run before normalizeLaunchPath and the update
        // event so that both see the version.
        getLaunchBundle().putString("miniAppVersion", getVersionCode());

        // 保证小程序 path 一定在 config 内存在, 不存在的话，使用入口
        normalizeLaunchPath();

        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).a().send(miniApp);

        loadVConsole();

        //预拉取
        GZLPreFetchDataManager.INSTANCE.preFetch(config.getPreFetch(), this);
    }


    /**
     * 重新配置当前 MiniApp
     */
    public void reconfigure(MiniAppInfo miniAppInfo) {
        if (this.miniAppInfo == null && miniAppInfo != null) {
            GZLMiniAppTrackUtils.trackEvent("configure_prepared", this);
        }

        this.miniAppInfo = miniAppInfo;

        if (miniAppInfo != null && config == null) {
            setConfig(GZLMiniAppConfigManager.loadConfig(this, miniAppInfo, getUniqueCode()));
        }

        //埋点上报埋点 start_logic_env
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("isPreload", isCustomEnv());
        GZLMiniAppTrackUtils.reportEvent("start_logic_env", this, attributes);

        BaseMiniAppApiChannel apiChannel = getApiChannel();
        if (apiChannel instanceof MiniAppApiChannel){
            ((MiniAppApiChannel)apiChannel).bindMiniApp(this);
        }

        getLaunchBundle().putString("miniAppVersion", getVersionCode());

        // 保证小程序 path 一定在 config 内存在, 不存在的话，使用入口
        normalizeLaunchPath();

        ThingLiveBus.of(UpdateMiniAppInfoEvent.class).a().send(miniAppInfo);

        loadVConsole();

        //预拉取
        GZLPreFetchDataManager.INSTANCE.preFetch(config.getPreFetch(), this);
    }

    /**
     * Rewrites the bundle's path so that it names something the app can open. A path is kept when
     * it is a page in the config, a functional page, or has a non-empty redirect. A path missing
     * from the config pages is replaced by its redirect target. Any other path, including an empty
     * one, falls back to the config's entry page.
     */
    public void normalizeLaunchPath() {
        BaseBundle bundle = getLaunchBundle();
        // A missing path reads as an empty string and goes straight to the entry-page fallback.
        String launchPath = bundle.getString("path", "");
        if (!TextUtils.isEmpty(launchPath)) {
            if (config != null && config.getPages().containsKey(GZLMiniAppUtil.toPageKey(launchPath))
                    || GZLFunctionalUtils.INSTANCE.isFunctionalPage(launchPath)
                    || miniAppInfo != null && miniAppInfo.getPagesDeclare() != null
                    && miniAppInfo.getPagesDeclare().getPagesRedirect() != null
                    && !TextUtils.isEmpty(miniAppInfo.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.toPageKey(launchPath)))) {
                // the path is not a declared page: use its redirect target if one is declared
                if (config != null && config.getPages() != null &&
                        !config.getPages().containsKey(GZLMiniAppUtil.toPageKey(launchPath))) {
                    // Example: a path whose page key is not in the config but maps to redirect
                    // target B is written back as B. A functional page without a redirect passes
                    // this check and is kept as given.
                    if (miniAppInfo != null && miniAppInfo.getPagesDeclare() != null &&
                            miniAppInfo.getPagesDeclare().getPagesRedirect() != null &&
                            !TextUtils.isEmpty((CharSequence) miniAppInfo.getPagesDeclare().getPagesRedirect()
                                    .get(GZLMiniAppUtil.toPageKey(launchPath)))) {
                        bundle.putString("path",
                                (String) miniAppInfo.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.toPageKey(launchPath)));
                        return;
                    }
                }
                return;
            }
        }

        // fall back to the entry page, keeping the query of the launch path
        String entryPagePath = config.getEntryPagePath();
        // Example with entry page E: the path "?a=1" becomes "E?a=1", the unknown path "x?a=1"
        // also becomes "E?a=1", and an unknown path without a query becomes just "E". This
        // fallback needs the config field to be set.
        if(!TextUtils.isEmpty(launchPath)){
            if(launchPath.startsWith("?")){
                entryPagePath = entryPagePath + launchPath;
            }else if(launchPath.contains("?")){
                entryPagePath = entryPagePath + launchPath.substring(launchPath.indexOf("?"));
            }
        }
        bundle.putString("path", entryPagePath);
    }

    /**
     * Same decision as normalizeLaunchPath, but it returns the result instead of writing the
     * bundle. config.getPages() is read before any null check, so it must be non-null. Example
     * with entry page E: an empty path gives E, and an unknown "p?x=2" gives "E?x=2".
     */
    @Nullable
    public static String resolvePagePath(@NonNull String path, @NonNull GZLMiniAppConfig config, @NonNull MiniAppInfo info) {
        if (!TextUtils.isEmpty(path) && (config.getPages().containsKey(GZLMiniAppUtil.toPageKey(path))
                || GZLFunctionalUtils.INSTANCE.isFunctionalPage(path)
                || info.getPagesDeclare() != null && info.getPagesDeclare().getPagesRedirect() != null
                && !TextUtils.isEmpty(info.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.toPageKey(path))))) {
            if (config.getPages() != null && !config.getPages().containsKey(GZLMiniAppUtil.toPageKey(path))
                    && info.getPagesDeclare() != null && info.getPagesDeclare().getPagesRedirect() != null) {
                String redirectPath = (String) info.getPagesDeclare().getPagesRedirect().get(GZLMiniAppUtil.toPageKey(path));
                if (!TextUtils.isEmpty(redirectPath)) {
                    return redirectPath;
                }
            }
            return path;
        }
        String entryPagePath = config.getEntryPagePath();
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("?")) {
                entryPagePath = entryPagePath + path;
            } else if (path.contains("?")) {
                entryPagePath = entryPagePath + path.substring(path.indexOf("?"));
            }
        }
        return entryPagePath;
    }

    /**
     * Runs only when GZLMiniAppUtil gives a non-empty path, which is passed as the view ids. The
     * result callback is null.
     */
    private void loadVConsole() {
        String vConsolePath = GZLMiniAppUtil.getVConsolePath(this);
        if (!TextUtils.isEmpty(vConsolePath)) {
            invokeCallback(vConsolePath, "vconsole.js", null);
        }
    }

    /**
     * Clears isRelaunching, so interceptNativeCall queues matching calls again, then relaunches
     * into the config's entry page. The config field must be set.
     */
    public void relaunch() {
        isRelaunching = false;

        logger.info("---- onRelaunch ----");
        NavigatorDelegate.reLaunch(
                getMiniAppId(),
                this.entryPath,
                config.getEntryPagePath(),
                null);
    }

    /**
     * Goes back to the app's entry page (the close button of an app whose navigation bar is hidden).
     */
    public void backToHome() {
        NavigatorDelegate.reLaunch(getMiniAppId(), this.entryPath, config.getEntryPagePath(), null);
    }

    /**
     * The inner class is non-static, so it can call removePage and reach mainHandler on its
     * MiniApp.
     */
    private class DeleteRunnable implements Runnable {

        private final String name;

        public DeleteRunnable(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            removePage(name);
            // release reference
            mainHandler.removeCallbacks(this);
        }
    }

    //endregion start

    //region helpers

    public void removePageDelayed(String name, int time) {
        DeleteRunnable task = new DeleteRunnable(name);
        mainHandler.postDelayed(task, time);
    }

    /**
     * The first call notifies start listeners with the launch bundle and schedules the JS pipeline
     * preload; later calls return at once.
     */
    public void notifyLaunchStart(){
        if (isStartTracked) return;
        isStartTracked = true;

        MiniAppLifeCycleListenerManager.getInstance().notifyStart(miniAppId, getLaunchBundle());

        JsPipelineFactory.INSTANCE.schedulePreload();
    }

    /**
     * region function js 加载
     */
    private void notifyFunctionLogicLoaded() {
        // Runs on a pool thread, posted by onFunctionLogicLoaded. Listeners stay registered after
        // being notified.
        for (IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener listener : functionLoadedListeners) {
            listener.onLoaded();
        }
    }

    /**
     * A listener added after the function logic has loaded is not stored; it is posted once to the
     * thread pool. Otherwise it waits in the list. A null listener is ignored.
     */
    public void addFunctionLogicLoadedListener(IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener listener) {
        logger.info("addFunctionLogicJSLoadedListener");
        if (isFunctionLogicLoaded() && listener != null) {
            ThreadPoolManager.post(listener::onLoaded);
        } else if (listener != null) {
            functionLoadedListeners.add(listener);
        }
    }

    public void removeFunctionLogicLoadedListener(IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener listener) {
        logger.info("removeFunctionLogicJSLoadedListener");
        if (listener != null) {
            functionLoadedListeners.remove(listener);
        }
    }

    public boolean isFunctionLogicLoaded() {
        return isFunctionLogicLoaded;
    }

    /**
     * @param listener add listener for future receive miniApp service is loaded event and notify listener
     */
    @MainThread
    public void addServiceLoadedListener(@NonNull OnServiceLoadedListener listener) {
        // Readiness is judged by the engine's own state, not by whether onServiceLoaded has run.
        // An early listener runs synchronously here, while a queued one runs later on a pool
        // thread.
        if (isEngineReady()) {
            // already loaded, notify immediately
            listener.onLoaded();
        }
        else {
            // not loaded, delay to notify
            this.serviceLoadedListeners.add(listener);
        }
    }

    /**
     * @param listener remove pending listener
     */
    @MainThread
    public void removeServiceLoadedListener(@NonNull OnServiceLoadedListener listener) {
        this.serviceLoadedListeners.remove(listener);
    }

    /**
     * The flag is set before notifying, so a listener added from now on is posted directly instead
     * of waiting for a notification that has already been sent.
     */
    public void onFunctionLogicLoaded() {
        logger.info("onFunctionLogicJSLoaded");
        this.isFunctionLogicLoaded = true;

        ThreadPoolManager.post(() -> notifyFunctionLogicLoaded());
    }

    /**
     * endregion function js 加载
     *
     */

    public void setOpened(boolean isOpened) {
        // A repeat open is ignored, while a close is always processed. Closing also clears
        // full-screen. Opening calls start on the channel with the app context, and closing calls
        // attach; the channel is created if needed.
        if(this.isOpened && isOpened) return;

        this.isOpened = isOpened;

        if(!isOpened) isFullScreen = false;

        IApiChannel channel = getApiChannel();
        if (channel != null) {
            if(this.isOpened){
                channel.start(getMiniAppContext());
            }else{
                channel.attach(getMiniAppContext());
            }
        }else{
            logger.errorMessage("setOpened apiChannel is null");
        }
    }

    public void setFullScreen(boolean isFullScreen){
        this.isFullScreen = isFullScreen;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Deprecated
    public void setLoaded(boolean loaded) {
        this.isLoaded = loaded;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setAppType(int appType){
        this.appType = appType;
    }

    public int getAppType() {
        return appType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Nullable
    public Bundle getExtras() {
        return extras;
    }

    public void setNavigationLevel(int level) {
        navigationLevel = level;
    }

    public int getNavigationLevel() {
        return navigationLevel;
    }

    public void setBackHome(boolean isBackHome) {
        this.isBackHome = isBackHome;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    public void setTabSwitched(boolean switched){
        this.tabSwitched = switched;
    }

    public boolean isTabSwitched() {
        return tabSwitched;
    }

    /** Debug mode turned on through the plug-in service; the more menu then hides its header. */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public boolean isHeaderHidden() {
        return isDebug;
    }

    public void setNavigationHidden(boolean hidden) {
        isNavigationHidden = hidden;
    }

    public boolean isNavigationHidden() {
        return isNavigationHidden;
    }

    public void setNeedRestore(boolean needRestore) {
        this.needRestore = needRestore;
    }

    public boolean isNeedRestore() {
        return needRestore;
    }

    public void applyDarkModeLater(boolean isDarkMode) {
        // Posted to the main thread rather than run on the caller's thread.
        mainHandler.post(() -> saveDarkMode(isDarkMode));
    }

    /**
     * Skipped when the app id is empty or the panel service is not registered. The property key is
     * the app id followed directly by the entry path. Example: app "a1" with entry path "dev"
     * writes darkMode under "a1dev".
     */
    private void saveDarkMode(boolean isDarkMode) {
        String appId = getMiniAppId();
        if (!TextUtils.isEmpty(appId)) {
            String path = getEntryPath();
            PanelCommonService service = (PanelCommonService) MicroServiceManager.b()
                    .a(PanelCommonService.class.getName());
            if (service != null) {
                service.setEnvProperty(appId + path, "darkMode", isDarkMode);
            }
        }
    }

    /**
     * Applies a theme to the MiniApp if it doesn't have custom theme configuration.
     *
     * @param isDarkTheme Whether to apply the dark theme.
     * @return True if the theme was applied successfully, false otherwise.
     */
    public boolean applyTheme(boolean isDarkTheme) {
        // Exit the method if configuration is null.
        if (config == null) {
            return false;
        }

        // Exit the method if the MiniApp has custom theme configuration.
        if (config.isCustomTheme()) {
            return false;
        }

        // Check if the MiniApp information is available.
        if (miniAppInfo == null) {
            logger.errorMessage("miniAppInfo is null");
            return false;
        }

        // Check if the required theme file exists.
        if (isDarkTheme && !GZLMiniAppConfigManager.hasDarkConfigFile(miniAppInfo, getLaunchBundle().getString("path", ""))) {
            logger.errorMessage("dark theme file is not exist");
            return false;
        }
        if (!GZLMiniAppConfigManager.hasAppConfigFile(miniAppInfo, getLaunchBundle().getString("path", ""))) {
            logger.errorMessage("light theme file is not exist");
            return false;
        }

        // The config is reloaded and the engine is reset only after every check has passed; any
        // failed check leaves both untouched.
        setConfig(GZLMiniAppConfigManager.loadConfig(this, miniAppInfo, getUniqueCode()));

        // Reset the engine if it exists.
        if (jsEnvironment != null) {
            jsEnvironment.resetEngine();
        }

        // Return true indicating that the theme was applied successfully.
        return true;
    }

    public void loadConfig() {
        GZLMiniAppConfigManager.updateTheme(this, miniAppInfo, getUniqueCode());
    }

    /**
     * 绑定pageId
     *
     * @param productPageId 传入的 productPageId
     * @return 绑定的pageId
     */
    public final String bindPageId(@Nullable String productPageId) {
        // Replaces the constructor's placeholder 99 with a value from the shared counter in
        // GZLConstants, keyed by the product page id.
        pageId = GZLConstants.increaseMiniAppCount(productPageId);
        logger.info("[PAGE_ID_BINDING] MiniAPP productPageId: " + pageId);
        return String.valueOf(pageId);
    }

    /**
     * 获取小程序pageId.
     *
     * @return MiniApp的pageId.
     */
    public final String getPageId() {
        return String.valueOf(pageId);
    }

    @NonNull
    public String getInstanceId() {
        // Based on the identity hash code, which distinct objects can share, so it is not
        // guaranteed unique.
        return String.valueOf(this.hashCode());
    }

    public int getStartType() {
        return startType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppAlias(String appAlias) {
        this.appAlias = appAlias;
    }

    public String getAppAlias() {
        return appAlias;
    }

    public void setFeatureFlag(String feature, boolean on) {
        featureFlags.put(feature, on);
    }

    public boolean isFeatureEnabled(String feature) {
        // An absent feature and one set false both read as false.
        return Boolean.TRUE.equals(featureFlags.get(feature));
    }
    // endregion

    // region build-in tool methods


    public void setHalfPageShown(boolean halfPageShown) {
        isHalfPageShown = halfPageShown;
    }

    /**
     * 获取该小程序的 apiChannel 实例
     */
    @Nullable
    public BaseMiniAppApiChannel getApiChannel() {
        // Double-checked locking on this instance with a volatile field, so concurrent first calls
        // build one channel. If creation returned null, the field stays null and the next call
        // tries again.
        if (this.apiChannel == null) {
            synchronized (this) {
                if (this.apiChannel == null) {
                    this.apiChannel = createApiChannel();
                    if (this.apiChannel == null) {
                        logger.errorMessage("create ApiChannel failed");
                    }
                }
            }
        }
        return this.apiChannel;
    }

    private BaseMiniAppApiChannel createApiChannel() {
        // Captures the context manager's app context at the moment the channel is first built.
        return new MiniAppApiChannel2(this, contextManager.getAppContext());
    }

    public boolean isBackHome() {
        return isBackHome;
    }

    public MiniAppInfo getMiniAppInfo() {
        return miniAppInfo;
    }

    public GZLMiniAppConfig getConfig() {
        // Callers of this getter never get null, because an empty config is built on demand. Code
        // in this class that reads the config field directly can still see null before this or
        // setConfig runs.
        if(config == null){
            config = new GZLMiniAppConfig();
        }
        return config;
    }

    public void setConfig(GZLMiniAppConfig config) {
        this.config = config;
        applyConfig(config);
    }

    public MiniAppFrameworkInfo getFrameworkInfo() {
        return frameworkInfo;
    }

    public void setFrameworkInfo(MiniAppFrameworkInfo frameworkInfo) {
        this.frameworkInfo = frameworkInfo;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    /**
     * Example: {"langKey":"en","langContent":{"en":{...}}} sets langContent to the inner "en"
     * object. If the key is empty or langContent is missing, the previous langContent is kept.
     */
    public void setLangConfig(JSONObject langConfig) {
        this.langConfig = langConfig;
        if (langConfig != null) {
            String langKey = langConfig.getString("langKey");
            JSONObject jsonObject = langConfig.getJSONObject("langContent");
            if (!TextUtils.isEmpty(langKey) && jsonObject != null) {
                this.langContent = jsonObject.getJSONObject(langKey);
            }
        }
    }

    public JSONObject getLangContent() {
        return langContent;
    }

    public JSONObject getLangConfig() {
        return langConfig;
    }

    public boolean isCustomEnv() {
        return isCustomEnv;
    }

    public void setLegacy(boolean isLegacy){
        this.isLegacy = isLegacy;
    }

    public boolean isLegacy() {
        return isLegacy;
    }


    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isTabBarShown() {
        return isTabBarShown;
    }

    public void setTabBarShown(boolean isTabBarShown) {
        this.isTabBarShown = isTabBarShown;
    }

    @NonNull
    public GZLBoardMenuManager getBoardMenuManager() {
        // Built on first use without locking, like the red-dot manager below.
        if (boardMenuManager == null) {
            boardMenuManager = GZLBoardMenuManager.newInstance();
        }
        return boardMenuManager;
    }

    @NonNull
    public IGZLBoardRedBotManger getBoardRedBotManager() {
        if (boardRedBotManager == null) {
            boardRedBotManager = GZLBoardRedBotManager.Companion.create(this);
        }
        return boardRedBotManager;
    }
    // endregion

    public boolean isResumedState() {
        return isResumed;
    }

    public void setResumed(boolean isResumed) {
        this.isResumed = isResumed;
    }

    public void setRelaunching(boolean isRelaunching) {
        this.isRelaunching = isRelaunching;
    }

    public boolean isHalfPageShownState() {
        return isHalfPageShown;
    }

    //region half page
    public GZLHalfPageManager getHalfPageManager() {
        return halfPageManager;
    }

    private final GZLHalfPageManager halfPageManager;


    //endregion

    //region ui section

    private MiniAppUiController uiController;

    @NonNull
    public MiniAppUiController getUiController() {
        return uiController;
    }

    //endregion

    //region debug section

    public boolean isPreloaded() {
        return isPreloaded;
    }

    public void setPreloaded(boolean preloaded) {
        isPreloaded = preloaded;
    }
    //endregion

    //==================================================================================================================================

    private final IWebViewPageManager webViewPageManager;
    @NonNull
    private final GZLContextManager contextManager;

    /**
     * One native call held back by interceptNativeCall. The target is handed back unchanged as the
     * extra data of onApiResult when attachActivity replays the call.
     */
    static class CallNativeAsyncClass <T>{
        String module, method;
        ApiParamSpec spec;
        T target;

        public CallNativeAsyncClass(String module, String method, ApiParamSpec spec, T target) {
            this.module = module;
            this.method = method;
            this.spec = spec;
            this.target = target;
        }
    }

    private int pageId;

    private String miniAppId;

    /**
     * Copy-on-write list, so interceptNativeCall can add entries while attachActivity iterates and
     * removes its snapshot.
     */
    private final List<CallNativeAsyncClass<Object>> pendingNativeCalls = new CopyOnWriteArrayList<>();

    /**
     * 是否需要拦截小程序调用过来的NativeApi
     * @param moduleName
     * @param methodName
     * @return 是否已缓存
     */
    public boolean interceptNativeCall(String moduleName, String methodName, ApiParamSpec paramSpec, Object target){
        //这些是要放后面执行的
        if(!isRelaunching &&
                ("TUNINavigatorManager".equals(moduleName) ||
                "TUNIInteractionManager".equals(moduleName) ||
                "TUNINavigationBarManager".equals(moduleName) ||
                "TUNIMiniProgramManager.showMenuButton".equals(moduleName+"."+methodName)||
                "TUNIMiniProgramManager.hideMenuButton".equals(moduleName+"."+methodName))){
            //操作缓存起来
            pendingNativeCalls.add(new CallNativeAsyncClass<Object>(moduleName, methodName, paramSpec, target));
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void sendApi(Object viewNode, String event, ApiResultSpec apiResultSpec) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.sendApi(viewNode, event, apiResultSpec);
        }
    }

    @Override
    public void onApiResult(Object extraData, String status, ApiResultSpec resultSpec) {
        if (!isUnloaded && jsEnvironment != null) {
            jsEnvironment.onApiResult(extraData, status, resultSpec);
        }
    }

    public boolean isPageLoading() {
        return isPageLoading;
    }

    public void clearRuntime() {
        // Clears the pages first, then releases the context manager. release calls this before
        // dropping the engine.
        clearPages();
        contextManager.release();
    }

    public boolean isViewLoaded() {
        return isViewLoaded;
    }

    public void markViewLoaded() {
        isViewLoaded = true;
    }

    public void setWebViewReady(boolean webViewReady) {
        this.isWebViewReady = webViewReady;
    }

    public boolean isWebViewReadyState() {
        return isWebViewReady;
    }

    private long launchTime;

    private GZLMiniAppConfig config;

    /**
     * Set in the constructor from GZLLogUtils. Other methods call log on it directly, while
     * getTraceId and getLogManager guard against null.
     */
    private GZLLogManager logManager;

    /**
     * The id that ties this mini app's launch logs and tracking together (its log manager's).
     */
    public String getTraceId() {
        return logManager != null ? logManager.getTraceId() : null;
    }

    @NonNull
    public GZLLogManager getLogManager() {
        // When no manager exists, one is created with a random UUID as its trace id and kept for
        // later calls.
        if (logManager==null) {
            logManager = new GZLLogManager();
            logManager.setTraceId(String.valueOf(UUID.randomUUID()));
        }
        return logManager;
    }

    public void putFunctionApp(String appId, MiniFunctionApp functionApp) {
        // An empty or null id is ignored. The backing map is a ConcurrentHashMap, which rejects
        // null values, so functionApp must be non-null.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        getFunctionApps().put(appId, functionApp);
    }

    @Nullable
    public MiniFunctionApp getFunctionApp(@Nullable String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        if(functionApps == null){
            functionApps = new ConcurrentHashMap<>();
        }
        // Looks up the exact key first, then scans the values by their own app id. Example: an app
        // stored under key "k" whose getAppId is "x" is still found by getFunctionApp("x").
        if (functionApps.containsKey(appId)){
            return functionApps.get(appId);
        }
        for (Map.Entry<String, MiniFunctionApp> entry: functionApps.entrySet()) {
            if (entry.getValue().getAppId().equals(appId)) {
                return entry.getValue();
            }
        }

        return null;
    }

    @NonNull
    public Map<String, MiniFunctionApp> getFunctionApps() {
        if (functionApps == null) {
            functionApps = new ConcurrentHashMap<>();
        }
        return functionApps;
    }
}
