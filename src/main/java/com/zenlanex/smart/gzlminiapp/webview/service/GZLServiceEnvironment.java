/*
 * Runs a mini app's service-layer JavaScript inside a V8-backed JSEngine and moves calls, results
 * and events between Java and that runtime. checkAppCompatible (or runOnServiceThread) posts
 * runtime creation to the shared workerThread, and engine work queued by the public methods is
 * posted to that same thread. Public entry points mostly post a private helper there; each helper
 * first checks isJsEngineRunning so that work queued after teardown is dropped or reported as an
 * error. The miniApp field must be set before startup, since script loading and config lookups
 * read its id, alias, scene and framework version. pendingTasks and invokeCounter track delayed JS
 * function calls and outgoing invoke ids.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.IApiChannel;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniFunctionApp;
import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.download.DownloadUtil;
import com.zenlanex.smart.gzlminiapp.core.event.EventDefineOfGZLMiniAppLaunchStepEvent;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.kit.GZLKitJSCache;
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl;
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerTask;
import com.zenlanex.smart.gzlminiapp.core.track.GZLJSSDKTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.track.GZLMiniAppTrackUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.TYPathUtils;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache;
import com.zenlanex.smart.gzlminiapp.webview.js.GZLJSEventDentifierContent;
import com.zenlanex.smart.gzlminiapp.webview.js.GZLServiceInjectManagerKt;
import com.zenlanex.smart.gzlminiapp.webview.js.IGZLJSInjectContent;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.IExecuteCallBack;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.JSEngine;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8.WrapperV8Engine;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.V8Value;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.base.utils.ThingFileIOUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the runtime type returned by getEngine and passed to the bridge API; V is the JS-side
 * callback handle stored by serviceInvoke and answered by sendApi.
 */
public class GZLServiceEnvironment<T, V> extends BaseServiceEnvironment<T, V> {
    private final String logTag = GZLServiceEnvironment.class.getSimpleName();
    private final JSEngine<T, V> jsEngine;
    private final AbsPlatformConfigService platformConfigService;
    /**
     * Maps a JS function name to its most recently posted delayed task, so that execute can find
     * it and remove it from the worker queue.
     */
    private final Map<String, JSWorkerTask> pendingTasks;
    /**
     * Sequence number for serviceInvoke calls. It is kept between 1 and Integer.MAX_VALUE - 1 so
     * ids stay positive and never overflow.
     */
    private int invokeCounter = 0;

    /**
     * Private; create is the factory shown here. Each environment gets its own task map and its
     * own PlatformConfigServiceImpl.
     */
    private GZLServiceEnvironment(JSEngine<T, V> jsEngine) {
        this.jsEngine = jsEngine;
        this.pendingTasks = new HashMap<>();
        this.platformConfigService = new PlatformConfigServiceImpl();
    }

    /**
     * 创建 Service 运行时
     *
     * @return 环境实例
     */
    public static GZLServiceEnvironment<V8, V8Object> create() throws NoClassDefFoundError {
        // Wraps a fresh WrapperV8Engine, which fixes T to V8 and V to V8Object. Callers should be
        // prepared for the declared NoClassDefFoundError.
        return new GZLServiceEnvironment<>(new WrapperV8Engine());
    }

    private void registerAppInfos(MiniApp miniApp) {
        // The console bridge is registered only for the NONE, WrapperV8 and J2V8 engine types.
        // App-specific info from registerMiniApp is registered for every type.
        if (miniApp.getEngineType() == JSEngineType.NONE || miniApp.getEngineType() == JSEngineType.WrapperV8 || miniApp.getEngineType() == JSEngineType.J2V8) {
            registerJavaInfo(jsEngine.getBridgeService().getConsoleBridge());
        }
        registerJavaInfo(jsEngine.registerMiniApp(miniApp));
    }

    @Override
    public void initMiniApp(@NonNull MiniAppInfo miniAppInfo) {
        // Evaluation is queued on the worker thread under the name miniAppInfo.js, so it runs
        // after any startup task posted earlier.
        GZLLog.debug(logTag, "GZLServiceEnv info.getMiniProgramId(): " + miniAppInfo.getMiniProgramId());
        // 注入mini app
        invokeCallback(GZLJSCache.getExtraConstantScript(miniAppInfo), "miniAppInfo.js", null);
    }

    @Override
    public void fetchEngineInfo(final IGZLResultCallback2<Object> callback) {
        // Fills in the application context when a mini app context exists without one, before the
        // API channel is asked for constants.
        if (miniApp.getMiniAppContext() != null && miniApp.getMiniAppContext().getContext() == null) {
            miniApp.getMiniAppContext().setContext(GZLMiniAppUtil.getContext());
        }
        IApiChannel channel = miniApp.getApiChannel();
        // If the mini app has no API channel, nothing is fetched and the callback is never called.
        if (channel != null) {
            channel.fetchResult(new IGZLResultCallback2<ApiResultSpec>() {
                @Override
                public void onError(ApiResultSpec result) {
                    if (callback != null) {
                        // A null error result is reported to the callback as an empty string
                        // rather than null.
                        String err = result != null ? result.getStringOrNull() : "";
                        callback.onError(err);
                    }
                    GZLLog.error(logTag, "=====fail getPluginConstants: " + result);
                }

                @Override
                public void onSuccess(ApiResultSpec data) {
                    String destConstants = data.getStringOrNull();
                    // An empty or null constants string is treated as a failure: no script is
                    // queued and onSuccess is not called.
                    if (TextUtils.isEmpty(destConstants)) {
                        GZLLog.error(logTag, "--getPluginConstants result is null--");
                        if (callback != null) {
                            callback.onError("getPluginConstants result is null");
                        }
                        return;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // V8 has no browser window object, so window is aliased to globalThis
                        // before gzlConstant is attached to it.
                        sb.append("if(typeof window == 'undefined'){\n");
                        sb.append("    window = globalThis;\n");
                        sb.append("}\n");
                        sb.append("if(window.gzlConstant == undefined) {\n");
                        sb.append("    window.gzlConstant = {};\n");
                        sb.append("}\n");
                        sb.append("if(window.gzlConstant.initialProperties == undefined){\n");
                        sb.append("    window.gzlConstant.initialProperties = {};\n");
                        sb.append("}\n");
                        // destConstants is spliced in verbatim as a JS expression, so it must be a
                        // valid JSON or JS object literal; it replaces any initialProperties
                        // object set earlier.
                        sb.append("window.gzlConstant.initialProperties = ");
                        sb.append(destConstants);
                        sb.append(";\n");
                        GZLLog.info(logTag, "inject constant initialProperties \n" + destConstants);
                        // For each function app, a property named after its appId is added under
                        // initialProperties, and its language data is stored as i18n. With appId
                        // x, the script gets window.gzlConstant.initialProperties.x = {} followed
                        // by the i18n assignment.
                        if (miniApp.getFunctionApps() != null) {
                            // 注入功能应用语言包
                            for (Map.Entry<String, MiniFunctionApp> entry : miniApp.getFunctionApps().entrySet()) {
                                sb.append(String.format("window.gzlConstant.initialProperties.%s = {};",
                                        entry.getValue().getAppId()));
                                sb.append(String.format("window.gzlConstant.initialProperties.%s.i18n = ",
                                        entry.getValue().getAppId()));
                                sb.append("\n");
                                sb.append(entry.getValue().getLangData());
                                sb.append("\n;\n");
                                GZLLog.info(logTag, "inject functional: \n" + entry.getValue().getLangData());
                            }
                        }
                        // Only queues constant.js; evaluation happens later on the worker thread.
                        invokeCallback(sb.toString(), "constant.js", null);
                    }
                    // Success is reported with the raw constants as soon as the script is queued,
                    // not after it has been evaluated.
                    if (callback != null) {
                        callback.onSuccess(destConstants);
                    }
                }
            });
        }
    }

    @Override
    public void callJsFunction(String functionName, int delay, final boolean repeat, final IGZLResultCallback<String> callback) {
        // The task does not call into the JS runtime itself. When it fires while the engine is
        // running, it hands the function name to the callback.
        JSWorkerTask runnable = () -> {
            if (!isJsEngineRunning()) {
                return;
            }
            if (callback != null) {
                callback.onResult(functionName);
            }
            // Repeating continues only while the name is still in pendingTasks. After execute
            // removes it, a task that is already running does not reschedule.
            if (repeat && pendingTasks.get(functionName) != null) {
                callJsFunction(functionName, delay, true, callback);
            }
        };
        // A second call with the same name replaces the map entry, so execute can cancel only the
        // latest task posted under that name.
        pendingTasks.put(functionName, runnable);
        workerThread.postDelayed(runnable, delay);
    }

    @Override
    public void checkAppCompatible(MiniApp miniApp, IGZLResultCallback<Boolean> callback) {
        this.miniApp = miniApp;
        // A page id is bound only when the app is already loaded; otherwise the bridge script gets
        // an empty page id.
        String pageId = miniApp.isLoaded() ? miniApp.bindPageId("createJSRuntime") : "";
        // The whole startup runs as one worker task, so runtime creation finishes before any
        // later-posted script evaluation.
        workerThread.post(() -> startMiniApp(miniApp, callback, pageId));
    }

    private void startMiniApp(MiniApp miniApp, IGZLResultCallback<Boolean> callback, String pageId) {
        // The runtime must exist before Java info is registered, and registration must happen
        // before scripts that call into those bridges run.
        jsEngine.createRuntime();
        registerAppInfos(miniApp);
        loadAllScripts(callback, pageId);
    }

    // 依次加载 jsBridge、kit.js 与 service.js，结果回调到外部
    private void loadAllScripts(IGZLResultCallback<Boolean> callback, String pageId) {
        // The bridge script is posted as a separate worker task through registerProvider rather
        // than evaluated inline. Its outcome is only logged and does not affect the success flag.
        loadJSBridgeScript(pageId);
        // Short-circuit: if kit.js fails, service.js is not loaded and the result is false.
        boolean success = loadKitScript() && loadFrameworkServiceJs();
        // The result is delivered on the main thread, not the worker.
        workerThread.postToMainThread(() -> notifyCallback(callback, success));
    }

    @Override
    public void hasModule(String extraData, final IGZLResultCallback2<Boolean> callback) {
        // extraData is expected to be a JSON array of strings. Each entry is either a URL to
        // download or inline script text.
        List<String> jsonArray = JSON.parseArray(extraData, String.class);
        String path = TYPathUtils.getFilesRootDir(GZLMiniAppUtil.getContext(), null).getPath();
        StringBuilder sb = new StringBuilder();
        for (String url : jsonArray) {
            // Entries with the https scheme prefix are downloaded into the app files root,
            // blocking the calling thread until each download finishes.
            if (!TextUtils.isEmpty(url) && url.startsWith("https://")) {
                try {
                    // The cache file name is the URL's hashCode plus .js. A URL whose hashCode is
                    // 12345 is stored as 12345.js, so the same URL always reuses the same file.
                    sb.append(ThingFileIOUtils.readFileToString(DownloadUtil.getInstance().downloadAndWait(url, path, url.hashCode() + ".js")));
                    sb.append("\n");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(Boolean.FALSE);
                    }
                    return;
                }
            } else {
                // Any other entry, including an empty one, is appended as literal script text
                // followed by a newline.
                sb.append(url);
                sb.append("\n");
            }
        }
        // Everything is concatenated into one script and evaluated once on the worker thread.
        workerThread.post(() -> evalExtraScript(sb, callback));
    }

    private void destroyEngine() {
        try {
            // Steps run in order inside one try block, so an exception from destroyRuntime skips
            // clearing the tasks and quitting the thread.
            jsEngine.destroyRuntime();
            pendingTasks.clear();
            workerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isJsEngineRunning() {
        return jsEngine.isRuntimeRunning();
    }

    private void evalExtraScript(StringBuilder sb, IGZLResultCallback2<Boolean> callback) {
        // An empty module list produces an empty script, which is reported as failure just like a
        // stopped engine.
        if (!isJsEngineRunning() || TextUtils.isEmpty(sb.toString())) {
            GZLLog.error(logTag, "extraScript content is null or V8 not running.");
            if (callback != null) {
                callback.onError(Boolean.FALSE);
            }
            return;
        }
        try {
            // 执行外部脚本
            jsEngine.evalScript(sb.toString(), "extraScript.js");

            if (callback != null) {
                callback.onSuccess(Boolean.TRUE);
            }
        } catch (Exception e) {
            GZLLog.error("launch step", "evalExtraScript error:fileName=" + "extraScript.js" + ", msg:" + e);
            e.printStackTrace();
            if (callback != null) {
                callback.onError(Boolean.FALSE);
            }
        }
    }

    @Override
    public T getEngine() {
        return jsEngine.getRuntime();
    }

    @Override
    public void serviceInvoke(String method, String packet, @Nullable V callback) {
        // Wraps before overflow: when the counter is MAX_VALUE - 1, it resets to 0 and the
        // increment below yields 1, so 0 and MAX_VALUE are never used as ids.
        if (invokeCounter + 1 == Integer.MAX_VALUE) {
            // 用尽后回到 0 号
            invokeCounter = 0;
        }
        invokeCounter++;
        // The callback is stored under the id before the page message is sent, so a reply arriving
        // for that id can find it.
        jsEngine.storeCallback(method, packet, callback, invokeCounter);
        miniApp.sendPageMessage(method, invokeCounter, packet);
    }

    /**
     * Injects the event identifier content so the JS side keeps its event objects; it relies on
     * miniApp already being set.
     */
    @Override
    protected void startEnvironment() {
        // 注入事件，维护事件对象
        GZLServiceInjectManagerKt.injectContents(Arrays.asList(new IGZLJSInjectContent[]{new GZLJSEventDentifierContent()}), miniApp, this, null);
    }

    @Override
    public void startEngine() {
        // Posts teardown behind any work already queued on the worker, then destroys the runtime,
        // clears delayed tasks and quits the thread.
        workerThread.post(() -> destroyEngine());
    }

    @Override
    public void execute(final String functionName) {
        if (!isJsEngineRunning()) {
            return;
        }
        // Cancels a delayed task before it fires by removing it from both the worker queue and the
        // map. Nothing is cancelled when the engine is not running.
        if (pendingTasks.containsKey(functionName)) {
            JSWorkerTask runnable = pendingTasks.get(functionName);
            workerThread.remove(runnable);
            pendingTasks.remove(functionName);
        }
    }

    private void executeJsScriptAsync(final JsScript jsScript, final IGZLResultCallback2<String> callback) {
        // A null script is reported with the same isRunning == false message as a stopped engine.
        if (!isJsEngineRunning() || jsScript == null) {
            if (callback != null) {
                callback.onError("isRunning == false");
            }
            return;
        }
        // The caller's callback is adapted to IExecuteCallBack; success is reported as the string
        // success. With no callback, null is passed to the engine.
        IExecuteCallBack tmpCallback = null;
        if (callback != null) {
            tmpCallback = new IExecuteCallBack() {
                @Override
                public void onError(@Nullable String errMsg) {
                    callback.onError(errMsg);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess("success");
                }
            };
        }
        jsEngine.executeScript(jsScript, tmpCallback);
    }

    /**
     * 扩展接口，将js脚本注入到jsEngine 执行
     */
    @Override
    public void evaluateScript(@Nullable final JsScript executeJs, @Nullable final IGZLResultCallback2<String> callback) {
        // Defers execution to the worker thread, where the running check and the engine call take
        // place.
        workerThread.post(() -> {
            executeJsScriptAsync(executeJs, callback);
        });
    }

    @Override
    public void invokeCallback(@NonNull final String jsScript, final String fileName, final IGZLResultCallback2<String> callback) {
        // Evaluation is always deferred to the worker thread; the callback fires there, not on the
        // caller's thread.
        workerThread.post(() -> executeVoidScript(jsScript, fileName, callback));
    }

    private void executeVoidScript(String jsScript, final String fileName, final IGZLResultCallback2<String> callback) {
        // An empty script counts as an error, not as a no-op success.
        if (!isJsEngineRunning() || TextUtils.isEmpty(jsScript)) {
            GZLLog.error(logTag, "void script content is null or V8 not running.");
            if (callback != null) {
                callback.onError("script content is null or V8 not running.");
            }
            return;
        }
        try {
            // 执行外部脚本
            jsEngine.evalScript(jsScript, fileName);

            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            GZLLog.error("launch step", "executeVoidScript error:fileName=" + fileName + ", msg:" + e);
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.toString());
            }
        }
    }

    /**
     * 通知 JSCore 返回结果
     *
     * @param method    方法名
     * @param errorCode 错误码
     * @param resJson   结果 JSON 数据
     */
    @Override
    public void notifyResult(String method, int errorCode, String resJson) {
        // Nothing is posted when the bridge service is missing or when queueInvoke returns true,
        // which takes over delivery of the result.
        if (jsEngine.getBridgeService() == null || queueInvoke(method, errorCode, resJson)) {
            GZLLog.error("launch step", "GZLServiceEnvironment.serviceHandler --- gzlJSBridgeService---" +
                    " is null or waiting-" + jsEngine.getBridgeService());
            return;
        }
        // The service handler call runs on the worker thread, because JS runtime access happens
        // there.
        workerThread.post(() -> invokeServiceHandler(method, errorCode, resJson));
    }

    private void invokeServiceHandler(String method, int errorCode, String resJson) {
        jsEngine.callServiceHandler(method, errorCode, resJson);
    }

    @Override
    public void sendApi(final V callback, final String key, final ApiResultSpec data) {
        // Either check failing drops the result with only a log entry; the JS callback is never
        // answered.
        if (callback == null) {
            GZLLog.error(logTag, "callback is null, in apiResultCallback.");
            return;
        }
        final MiniApp app = getMiniApp();
        if (app == null) {
            GZLLog.error(logTag, "miniApp is null, in apiResultCallback.");
            return;
        }
        workerThread.post(new JSWorkerTask() {
            @Override
            public void run() {
                // Once the app is ready, the result is converted into a native V8 object; before
                // that, the JSON string is passed instead.
                if (app.isReadyToLaunch()) {
                    T runtime = jsEngine.getRuntime();
                    if (runtime instanceof V8) {
                        // If conversion yields null, the callback is still invoked, with null
                        // data.
                        final Object dataObj = data.convertOrNull((V8) runtime);
                        if (dataObj == null) {
                            GZLLog.error(logTag, "Failed to create js object in apiResultCallback");
                        }
                        jsEngine.invokeCallback(callback, key, dataObj);
                        // The converted V8 handle is released after delivery so native runtime
                        // memory is freed.
                        if (dataObj instanceof V8Value) {
                            ((V8Value) dataObj).close();
                        }
                    } else {
                        GZLLog.error(logTag, "runtime is null, in apiResultCallback.");
                    }
                } else { // 若对象还不可用，直接用 JSON 通知插件
                    // Fallback path: the plain JSON string is sent, so the receiving JS must parse
                    // it.
                    jsEngine.invokeCallback(callback, key, data.getStringOrNull());
                }
            }
        });
    }

    @Override
    public void resetEngine() {
        // Re-injects theme info built from the current platform config, queued as themeInfo.js on
        // the worker thread.
        GZLLog.debug(logTag, "GZLServiceEnv injectThemeInfo");
        // 注入theme接口
        invokeCallback(GZLJSCache.buildThemeInfoScript(platformConfigService.getConfigMap(miniApp.getMiniAppId(), miniApp.getAppAlias(), miniApp.getScene())), "themeInfo.js", null);
    }

    /**
     * 通知 JSCore 开发者调试脚本加载信息
     *
     * @param debugJsInfo 调试事件
     */
    @Override
    public void loadDebugJs(GZLDebugUtil.DebugJsInfo debugJsInfo) {
    }

    /**
     * Static and null-tolerant, so it can be posted without checking the callback first.
     */
    private static void notifyCallback(IGZLResultCallback callback, boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    // 注册宿主信息
    private void registerJavaInfo(RegisterJavaInfo javaInfo) {
        jsEngine.applyJavaInfo(javaInfo);
    }

    // 将脚本注入到环境中
    private void loadJSBridgeScript(String pageId) {
        GZLLog.debug(logTag, "loadJSBridgeV8...");
        // Config is looked up by id, alias and scene, and passed into the cached bridge script
        // template.
        final Map<String, Object> properties = platformConfigService.getConfigMap(
                miniApp.getMiniAppId(), miniApp.getAppAlias(), miniApp.getScene());
        // The ${onIde} placeholder is always set to false in this runtime.
        String script = GZLJSCache.getJSBridgeScript(miniApp.getMiniAppId(), properties).replace("${onIde}", "false");
        GZLLog.info("LOAD=IDE", "GZLServiceEnviroment - loadJSBridgeV8");
        // The provider builds the final script lazily on the worker thread, so the referrer is
        // read when the script runs, not when it is queued.
        registerProvider(() -> buildBridgeScript(pageId, script), "mini_app_js/jsBridgeService.js", new IGZLResultCallback2<String>() {
            @Override
            public void onError(@Nullable String errMsg) {
                GZLLog.info("launch step", "loadJSBridgeV8 error:" + errMsg);
            }

            @Override
            public void onSuccess(@Nullable String data) {
                GZLLog.info("launch step", "loadJSBridgeV8 success");
            }
        });
    }

    /**
     * 构建桥接脚本
     * @param pageId 页面id
     * @param script 脚本
     */
    private String buildBridgeScript(String pageId, String script) {
        // The page id script is prepended, and ${referrer} is replaced with the previous page path
        // from the app's page stack for this id and entry path.
        return GZLJSCache.getPageIdScript(pageId) + "\n" +
                script.replace("${referrer}", MiniAppStackUtil.Companion.getOrCreate(miniApp.getMiniAppId(), miniApp.getEntryPath()).getPreviousPagePath());
    }

    /**
     * 加载框架的 service.js
     */
    @WorkerThread
    private boolean loadFrameworkServiceJs() {
        // The gray release rule chooses between executing a prepared JsScript for the framework
        // version and loading service.js by path.
        boolean codeCacheGrayHit = GZLMiniAppReleaseRule.isCodeCacheGrayHit();
        GZLLog.info("launch step", "start loadFrameworkServiceJs, codeCacheEnabled=" + codeCacheGrayHit);
        IExecuteCallBack executeCallBack = new IExecuteCallBack() {
            @Override
            public void onError(@Nullable String errMsg) {
                String error = "load service.js error:" + errMsg;
                GZLLog.error("launch step", error);
                GZLJSSDKTrackUtils.reportJsSdkError(error);
            }

            @Override
            public void onSuccess() {
                GZLLog.info("launch step", "loadFrameworkServiceJs success");
            }
        };
        // On the cached path, a missing script for the framework version makes startup fail
        // without calling the engine.
        if (codeCacheGrayHit) {
            JsScript jsScript = GZLFrameworkManager.getScript(miniApp.getFrameworkVersion());
            if (jsScript != null) {
                return jsEngine.executeScript(jsScript, executeCallBack);
            } else {
                GZLLog.error("launch step", "load service.js error:" + miniApp.getFrameworkVersion());
                return false;
            }
        } else {
            // The file path under the framework directory is paired with a content provider, so
            // the engine can obtain the source through getServiceScriptContent.
            return jsEngine.loadScript(GZLFrameworkManager.getFrameworkDir(miniApp.getFrameworkVersion()) + File.separator + "service.js",
                    this::getServiceScriptContent, executeCallBack);
        }
    }

    /**
     * 获取Service脚本内容
     * @return Service脚本内容
     */
    private String getServiceScriptContent() {
        return GZLFrameworkManager.getServiceScript(miniApp.getFrameworkVersion());
    }

    private boolean loadKitScript() {
        // The return value reflects whether the engine accepted and ran kit.js; errors are
        // reported through the callback.
        return jsEngine.executeScript(GZLKitJSCache.getKitScript(null), new IExecuteCallBack() {
            @Override
            public void onError(@Nullable String errMsg) {
                String errorMsg = "kit.js load error:" + errMsg;
                GZLLog.info("launch step", errorMsg);
                // Besides logging, a kit.js failure is published on the launch step event bus and
                // reported to tracking under the kit.js type.
                ThingLiveBus.of(EventDefineOfGZLMiniAppLaunchStepEvent.class).a().send(errorMsg);
                GZLMiniAppTrackUtils.reportErrorWithType(miniApp.getMiniAppId(), errorMsg, "kit.js");
            }

            @Override
            public void onSuccess() {
                GZLLog.info("launch step", "kit.js load success");
            }
        });
    }

    @Override
    public void loadScript(String message) {
        // Delivers the message to the bridge API on the worker thread. It is silently dropped if
        // the engine or the bridge is not available.
        workerThread.post(() -> dispatchAppChannelMessage(message));
    }

    private void dispatchAppChannelMessage(String message) {
        if (isJsEngineRunning() && jsEngine.getBridgeService() != null) {
            BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getBridgeApi();
            if (jsBridge != null) {
                jsBridge.callbackAppChannelMessage(jsEngine.getRuntime(), message);
            }
        }
    }

    @Override
    public void registerProvider(IJSProvider jsProvider, String url, IGZLResultCallback2<String> callback) {
        workerThread.post(() -> executeProviderVoidScript(jsProvider, url, callback));
    }

    private void executeProviderVoidScript(IJSProvider jsProvider, final String fileName, final IGZLResultCallback2<String> callback) {
        // The provider is asked for its script on the worker thread, before the running check.
        String jsScript = jsProvider.getScript();
        if (!isJsEngineRunning() || TextUtils.isEmpty(jsScript)) {
            GZLLog.error(logTag, "jsProvider void script content is null or V8 not running.");
            if (callback != null) {
                callback.onError("jsProvider script content is null or V8 not running.");
            }
            return;
        }
        try {
            // 执行外部脚本
            GZLLog.info("launch step", "executeVoidScript jsProvider:fileName=" + fileName);
            jsEngine.evalScript(jsScript, fileName);

            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            GZLLog.error("launch step", "executeVoidScript jsProvider error:fileName=" + fileName + ", msg:" + e);
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.toString());
            }
        }
    }

    @Override
    public void sendEvent(String eventName, Object data, String taskId) {
        GZLLog.info(logTag, "GZLV8Environment..apiEventResultCallback..eventName="
                + eventName + ",data=" + data + ",taskId=" + taskId);
        // Delivered asynchronously; it is silently skipped if the engine or bridge is not ready by
        // the time the task runs.
        workerThread.post(() -> dispatchApiEvent(eventName, data, taskId));
    }

    private void dispatchApiEvent(String eventName, Object data, String taskId) {
        if (isJsEngineRunning() && jsEngine.getBridgeService() != null) {
            BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getBridgeApi();
            if (jsBridge != null) {
                jsBridge.callbackApiEvent(jsEngine.getRuntime(), eventName, data, taskId);
            }
        }
    }

    @Override
    public void postToWebview(String eventName, String operateType, Map<String, ?> data) {
        // When queueEvent returns true, the event is left to the base class queue and is not
        // dispatched here.
        if (queueEvent(eventName, operateType, data)) {
            GZLLog.warn(logTag, "Service not loaded: " + eventName);
        } else {
            workerThread.post(() -> dispatchMiniAppEvent(eventName, operateType, data));
        }
    }

    private void dispatchMiniAppEvent(String eventName, String operateType, Map data) {
        if (isJsEngineRunning() && jsEngine.getBridgeService() != null) {
            BaseGZLJSBridgeJavaApiImpl<T, V> jsBridge = jsEngine.getBridgeApi();
            if (jsBridge != null) {
                Map<String, Object> callbackParams = new HashMap<>();
                callbackParams.put("eventName", eventName);
                callbackParams.put("eventType", operateType);
                // The JS side receives a map with eventName, eventType and eventParams; null data
                // is sent as an empty string.
                callbackParams.put("eventParams", data == null ? "" : data);
                jsBridge.callbackMiniAppEvent(jsEngine.getRuntime(), callbackParams);
            } else {
                GZLLog.error(logTag, "jsBridge is null: " + eventName);
            }
        } else {
            GZLLog.error(logTag, "jsEngine is not running: " + eventName);
        }
    }

    public void runOnServiceThread(Runnable runnable) {
        workerThread.post(() -> {
            // Alternative startup that prepares a bare runtime with bridges and then runs caller
            // code on the same worker task.
            initServiceRuntime(runnable);
        });
    }

    private void initServiceRuntime(Runnable runnable) {
        // Unlike registerAppInfos, this path registers the console bridge for every engine type
        // and registers this environment as the bridge instead of mini app info.
        jsEngine.createRuntime();
        registerJavaInfo(jsEngine.getBridgeService().getConsoleBridge());
        registerJavaInfo(jsEngine.registerBridge(this));
        // The runnable runs after setup in the same task, so it can use the runtime right away.
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void dispatchEvent(int eventId, String params) {
        // The engine receives the worker thread and is responsible for posting the callback result
        // itself.
        jsEngine.postCallbackResult(workerThread, eventId, params);
    }

    public void setMiniApp(MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    public void attachApp(MiniApp app) {
        if (jsEngine != null) {
            // Forwards the new app to the engine but does not change this environment's miniApp
            // field; setMiniApp does that.
            jsEngine.onMiniAppUpdated(app);
        }
    }

    @Override
    public void injectProvider(String url, IJSProvider jsProvider, IGZLResultCallback2<String> callback) {
        workerThread.post(() -> runScriptWithProvider(url, jsProvider, callback));
    }

    private void runScriptWithProvider(String url, IJSProvider jsProvider, final IGZLResultCallback2<String> callback) {
        // The callback is used without a null check on both branches, so callers must always pass
        // one.
        if (isJsEngineRunning()) {
            jsEngine.loadScript(url, jsProvider, new IExecuteCallBack() {
                @Override
                public void onError(@Nullable String errMsg) {
                    callback.onError(errMsg);
                }

                @Override
                public void onSuccess() {
                    callback.onSuccess("success");
                }
            });
        } else {
            callback.onError("isRunning == false");
        }
    }

    @Override
    public JSEngineType getEngineType() {
        return jsEngine.getEngineType();
    }

    /**
     * 执行脚本
     * Must be called in js worker thread
     *
     * @param jsScript js对象
     * @return {boolean}
     */
    public boolean executeScriptOnWorker(@NonNull final JsScript jsScript) {
        // Fails fast when called from any other thread, because the runtime is used only on its
        // worker thread.
        if (!workerThread.isWorkerThread()) {
            throw new RuntimeException("Must be called in js worker thread.");
        }
        // Returns false when the engine is stopped; script errors are only logged, and the result
        // is whatever executeScript returns.
        if (isJsEngineRunning()) {
            return jsEngine.executeScript(jsScript, new IExecuteCallBack() {
                @Override
                public void onError(@Nullable String errMsg) {
                    GZLLog.error("launch step", "executeJsScript error: " + errMsg);
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        return false;
    }
}
