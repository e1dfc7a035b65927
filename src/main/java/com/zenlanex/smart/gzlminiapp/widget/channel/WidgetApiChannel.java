/*
 * Connects a mini widget's JavaScript API calls to TUNIApiManager. The constructor builds the
 * widget context with referer extras, a security manager and sandbox paths. Each sync or async
 * call first goes to GZLMainInterceptor, which may answer it itself; otherwise it is forwarded to
 * the API manager. Successful results pass through processPath before reaching the caller.
 * subscribeEvents observes a bus keyed by the context and forwards each event to the JS bridge,
 * and release removes that bus key afterwards. Activity-result and permission callbacks from the
 * host are relayed to the API manager with the same context.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.TUNISecurityManagerImpl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class WidgetApiChannel implements IWidgetActivityEventLifeCycle {
    private final GodzillaMiniWidgetDeploy deploy;
    /**
     * Assigned in initContext during construction, and shared by every call, event and lifecycle
     * relay.
     */
    private GZLUniMiniWidgetContext context;
    private GZLMainInterceptor interceptor;
    /**
     * Set only by subscribeEvents, so calling release before subscribing removes nothing.
     */
    private String busKey;

    public WidgetApiChannel(@NonNull GodzillaMiniWidgetDeploy deploy, @Nullable Bundle startParam) {
        this.deploy = deploy;
        initContext(startParam);
    }

    /**
     * A null callback drops the result silently. Here r is the payload and call is the JavaScript
     * callback id.
     */
    private void reportFailure(String r, String call, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(r, call);
        }
    }

    private void initContext(@Nullable Bundle startParam) {
        context = new GZLUniMiniWidgetContext(deploy.getContext(), deploy, TUNIChannelType.MiniAppWeb);
        Bundle bundle = startParam;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A referer supplied by the caller is kept. Otherwise one is built, for example
        // baseUrl/key1/pages/page-frame.html for deploy key key1 and source path pages. When
        // startParam is non-null, that same Bundle object receives the key.
        if (!bundle.containsKey("miniapp_inner_referer")) {
            String deployKey = deploy.getDeployKey();
            String sourcePath = deploy.getSourcePath();
            bundle.putString("miniapp_inner_referer", String.format("%s/%s/%s/page-frame.html", FileConstants.baseUrl, deployKey, sourcePath));
        }
        context.setExtras(bundle);

        MiniAppInfo miniAppInfo = deploy.getAppInfo();
        // The interceptor is created even when app info is null, so calls can still be
        // intercepted.
        this.interceptor = new GZLMainInterceptor(miniAppInfo, true);

        if (miniAppInfo != null) {
            context.setSecurityManager(new TUNISecurityManagerImpl(miniAppInfo));
        }

        // Without app info, the id and version are empty strings, and the sandbox paths below are
        // looked up with that empty id.
        String miniId = miniAppInfo != null ? miniAppInfo.getMiniProgramId() : "";
        String version = miniAppInfo != null ? miniAppInfo.getVersionCode() : "";
        context.setId(miniId);

        //外挂信息
        String tempPath = GZLSandboxMiniApp.getInstance().getUserTempPath(miniId);
        String dataPath = GZLSandboxMiniApp.getInstance().getDataPath(miniId);
        String cachePath = GZLSandboxMiniApp.getInstance().getCachePath(miniId);

        // The extra environment gives APIs the app id, the version and the temp, storage and cache
        // directories of this mini program's sandbox.
        TUNIExtraEnv tuniExtraEnv = new TUNIExtraEnvImpl(null);
        tuniExtraEnv.setAppId(miniId);
        tuniExtraEnv.setVersion(version);
        tuniExtraEnv.setTempPath(tempPath);
        tuniExtraEnv.setStoragePath(dataPath);
        tuniExtraEnv.setCacheDir(cachePath);

        context.setExtraEnv(tuniExtraEnv);
    }

    private void reportNetworkInfo(String module, String func, String pageId, String params, String result) {
        // 非debug模式不需要发送给IDE
        if (!GZLDebugUtil.INSTANCE.isDebugMode(pageId)) {
            return;
        }

        // The names are joined with a dot, for example module TUNINetworkManager and func request
        // give TUNINetworkManager.request. Only that method and
        // TUNIAPIRequestManager.apiRequestByAtop are sent to the IDE.
        String method = module + "." + func;
        if ("TUNIAPIRequestManager.apiRequestByAtop".equals(method) || "TUNINetworkManager.request".equals(method)) {
            IDEDebugAppNetworkModel ideDebugAppNetworkModel = new IDEDebugAppNetworkModel(params, result);
            GZLLog.info("WidgetApiChannel", "sendWidgetIDENetworkInfo request = " + params + "\nresult = " + result);
            ThingLiveBus.of(IDEDebugAppNetworkEvent.class).networkInfo().send(ideDebugAppNetworkModel);
        }
    }

    private void reportSuccess(String r, String call, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(r, call);
        }
    }


    /**
     * Relays the host's activity result so that APIs waiting on a started activity receive it
     * under this widget's context.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (context == null) {
            return;
        }
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (context == null) {
            return;
        }
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }


    /**
     * busKey is computed on the caller's thread, while the observer is registered on a pool
     * thread. Each call adds another forever-observer under the same key.
     */
    @SuppressLint("all")
    public void subscribeEvents(final IMiniWidgetJsBridge jsBridge) {
        busKey = TUNIEventBus.contextKey(context);
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(busKey, TUNIEvent.class).observeForever(event -> notifyEvent(jsBridge, event));
            }

            private void notifyEvent(IMiniWidgetJsBridge jsBridge, TUNIEvent event) {
                if (event != null) {
                    // Event data is serialized to JSON, and null data is sent as an empty string.
                    // Null events and a null bridge are ignored.
                    final String params = event.data != null ? JSON.toJSONString(event.data) : "";
                    GZLLog.info("ApiChannel", "event changed: " + params);
                    if (jsBridge != null) {
                        jsBridge.callJs(context.getPluginId(), context.getPageId(), event.eventName, params, event.taskId);
                    }
                }
            }
        });
    }


    /**
     * Removes the whole bus entry for the context key, dropping the observers added by
     * subscribeEvents.
     */
    public void release() {
        if (!TextUtils.isEmpty(busKey)) {
            ThingLiveBus.remove(busKey);
        }
    }


    /**
     * Results come back only through callBridgeCallback, tagged with the callback id. A null
     * context reports the literal failure string "fail".
     */
    public final void callAsync(final String pageId, final String module, final String func, final String params, @Nullable String callback, final IApiResultCallback<String> callBridgeCallback) {
        if (context == null) {
            GZLLog.error("ApiChannel-Call", "---pluginUniContext is null---");
            reportFailure("fail", callback, callBridgeCallback);
            return;
        }
        final InterceptorInfo info = new InterceptorInfo(context, pageId, module, func, params);
        // The interceptor may answer the call itself through this callback. On success its data is
        // stored in info and passed through processPath. Errors are reported unchanged.
        BaseInterceptor.DealAction dealClose = interceptor.intercept(info, new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                info.result = data;
                String result = interceptor.processPath(info);
                reportSuccess(result, callback, callBridgeCallback);
                GZLLog.info("ApiChannel-Call", "--Interceptor. success--module: " + info.module + ", method: " + info.method + ", params: " + info.params + ", result: " + result);
            }

            @Override
            public void onError(String data) {
                reportFailure(data, callback, callBridgeCallback);
                GZLLog.error("ApiChannel-Call", "--Interceptor. fail--module: " + info.module + ", method: " + info.method + ", params: " + info.params + ", result: " + data);
            }
        });
        // Any action other than NEXT means the interceptor owns the call, so nothing is forwarded
        // and the reply, if any, comes through the callback above.
        if (dealClose != BaseInterceptor.DealAction.NEXT) {
            GZLLog.info("ApiChannel-Call", "--Is interceptor, not to TTT--");
            return;
        }
        // The call is forwarded using info's fields rather than the original arguments, so any
        // changes the interceptor made to module, method or params take effect.
        TUNIApiManager.callAsync(info.context, info.module, info.method, info.params, new ITUNIChannelCallback() {
            @Override
            public void onResult(String data) {
                // Network calls are reported to the IDE on both success and failure. Only
                // successful data is passed through processPath, and failure data reaches the
                // caller raw.
                reportNetworkInfo(module, func, pageId, info.params, data);
                info.result = data;
                String result = interceptor.processPath(info);
                reportSuccess(result, callback, callBridgeCallback);
            }
        }, new ITUNIChannelCallback() {
            @Override
            public void onResult(String data) {
                reportNetworkInfo(module, func, pageId, info.params, data);
                reportFailure(data, callback, callBridgeCallback);
            }
        });
    }

    /**
     * Returns the JSON result directly. A null context yields a serialized INTERNAL_ERROR plugin
     * error.
     */
    public final String callSync(final String pageId, final String module, final String func, final String params) {
        if (context == null) {
            GZLLog.error("ApiChannel-Call", "---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.buildPluginError(TUNIPluginError.INTERNAL_ERROR));
        }
        final InterceptorInfo info = new InterceptorInfo(context, pageId, module, func, params);
        // A null callback is passed because a synchronous call cannot wait. When intercepted,
        // whatever result the interceptor left in info is passed through processPath and returned.
        BaseInterceptor.DealAction dealClose = interceptor.intercept(info, null);
        if (dealClose != BaseInterceptor.DealAction.NEXT) {
            GZLLog.info("ApiChannel-Call", "--Interceptor. Sync--module: " + info.module + ", method: " + info.method + ", params: " + info.params + ", result: " + info.result);
            return interceptor.processPath(info);
        }
        // The raw result is stored in info so that processPath can transform it before it is
        // returned.
        info.result = TUNIApiManager.callSync(info.context, info.module, info.method, info.params);
        GZLLog.info("ApiChannel-Call", "--Sync--module: " + info.module + ", method: " + info.method + ", params: " + info.params + ", result: " + info.result);
        return interceptor.processPath(info);
    }




}
