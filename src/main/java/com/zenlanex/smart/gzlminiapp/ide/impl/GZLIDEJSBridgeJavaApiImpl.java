/*
 * Bridges the mini-app's JS service to native code while the app runs under the IDE. Native API
 * calls go through the mini-app's API channel and return through miniApp.reportError with the
 * caller's callback id. RN calls go through rnBridgeProtocol and return through
 * JsonRPC2.triggerCallback. Mini-app events are held in sendEventList until onServiceLoaded sets
 * isServiceJSLoaded, then replayed in arrival order. UI work is posted to mainHandler, and release
 * clears both the dialog and any pending posts.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.eclipsesource.v8.V8Object;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 适用于IDE运行环境里BridgeJavaApi
 * 产生一些差异化处理（用于覆盖 BaseGZLJSBridgeJavaApiImpl里的默认处理）
 */
@SuppressLint("all")
@Keep
public class GZLIDEJSBridgeJavaApiImpl extends BaseGZLJSBridgeJavaApiImpl<Object, Object> {
    /**
     * Every log call in this class uses this tag: "IDE " plus the simple class name.
     */
    private String TAG = "IDE " + GZLIDEJSBridgeJavaApiImpl.class.getSimpleName();

    /**
     * Holds the socket-close dialog that is currently shown, if any. A new call replaces it, and
     * release dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Runs on the main looper. release removes everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds event params that arrive before the service JS has loaded. onServiceLoaded replays
     * them in order.
     */
    private final ArrayList<Map<String, ?>> sendEventList = new ArrayList<>();
    private boolean isServiceJSLoaded = false;

    public GZLIDEJSBridgeJavaApiImpl(MiniApp miniApp, JSHelper<Object, Object> jsHelper) {
        super(miniApp,jsHelper);
    }

    @Override
    public String addRNListener(Object options, Object success) {

        // Without an RN bridge, or when the bridge is closed, no listener is added and null is
        // returned.
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return null;
        }

        if (this.isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }
        // String.valueOf turns a missing property into the text "null" rather than null.
        String plugin = String.valueOf(jsHelper.getProperty(options, "plugin"));
        String methodName = String.valueOf(jsHelper.getProperty(options, "methodName"));
        return rnBridgeProtocol.addListener(plugin, methodName, success);
    }

    @Override
    public void alterSocketClose() {
        final MiniApp miniApp = this.miniApp;
        // Nothing is shown when there is no activity or the activity is finishing.
        if (miniApp == null || miniApp.getActivity() == null || miniApp.getActivity().isFinishing()) return;
        // Building and showing the dialog is posted to the main looper, so it runs on the UI
        // thread whichever thread calls this.
        mainHandler.post(() -> {
            // The previous dialog is dismissed first, so only one is visible at a time.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            dialog = new AlertDialog.Builder(miniApp.getActivity())
                    .setCancelable(false)
                    .setTitle(R.string.gzl_ide_socket_close_title)
                    .setMessage(R.string.gzl_ide_socket_close_message)
                    .setPositiveButton(R.string.gzl_ide_socket_close_confirm, (dialog, which) -> {
                        dialog.dismiss();
                        // Confirming exits the mini-app stack for this app id and entry path, then
                        // applies the page transition for this app type and page URL.
                        MiniAppStackUtil.getOrCreate(miniApp.getMiniAppId(), miniApp.getEntryPath()).exit();
                        PageAnimUtil.INSTANCE.applyTransition(miniApp.getActivity(), miniApp.getAppType(), miniApp.getPageUrl());
                    })
                    .create();
            dialog.show();
        });
    }

    @Override
    public void callNativeAsyncIdea(String moduleName, String methodName, String apiParamStr, String callbackId) {
        GZLLog.info(TAG, "callNativeAsyncIdea moduleName=" + moduleName + " method=" + methodName + " arguments=" + apiParamStr);
        // A method name that contains "Sync" anywhere, case-sensitive, takes the synchronous path.
        // Every other name goes through invokeAsync.
        if (methodName.contains("Sync")) {
            ApiParamSpec apiParamSpec;
            try {
                apiParamSpec = ApiParamSpec.fromJson(apiParamStr);
            } catch (Exception e) {
                GZLLog.error(TAG, "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage());
                // A parameter-parse failure returns INCORRECT_PARAM to the callback id, serialized
                // directly by fastjson.
                ThingPluginResult fail = new ThingPluginResult();
                fail.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
                fail.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
                miniApp.reportError(null, JSON.toJSONString(fail), callbackId);
                return;
            }
            try {
                ApiResultSpec apiResultSpec = miniApp.getApiChannel().invokeSync(moduleName, methodName, apiParamSpec);
                // A sync result is returned through reportError like an async one. If
                // getStringOrThrow throws, the catch below reports the failure instead.
                miniApp.reportError(
                        null,
                        apiResultSpec.getStringOrThrow(),
                        callbackId
                );
            } catch (Exception e) {
                // The failure text includes the module, method, raw arguments and the exception's
                // toString.
                String errMsg = methodName + " call failure.\n" +
                        "moduleName=" + moduleName + "\n" +
                        "method=" + methodName + "\n" +
                        "arguments=" + apiParamStr + "\n" +
                        "nativeStack=" + e;
                Map<String, String> errObj = new HashMap<>();
                errObj.put("errorCode", "Sync api call failure");
                errObj.put("errorMsg", errMsg);
                miniApp.reportError(null, JSON.toJSONString(errObj), callbackId);
            }
        } else {
            ApiParamSpec apiParamSpec;
            try {
                apiParamSpec = ApiParamSpec.fromJson(apiParamStr);
            } catch (Exception e) {
                GZLLog.error(TAG, "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage());
                ThingPluginResult fail = new ThingPluginResult();
                fail.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
                fail.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
                // Unlike the sync branch, this branch serializes the failure through
                // ApiResultSpec.of(...).getStringOrNull().
                miniApp.reportError(null, ApiResultSpec.of(fail).getStringOrNull(), callbackId);
                return;
            }

            // Both success and failure forward their payload to the same callback id, so the JS
            // side tells them apart from the payload.
            miniApp.getApiChannel().invokeAsync(moduleName, methodName, apiParamSpec, "0", new IApiResultCallback<ApiResultSpec>() {
                @Override
                public void onSuccess(ApiResultSpec data, String taskId) {
                    miniApp.reportError(null, data.getStringOrNull(), callbackId);
                }

                @Override
                public void onFailure(ApiResultSpec data, String taskId) {
                    miniApp.reportError(null, data.getStringOrNull(), callbackId);
                }

            });
        }
    }
    @Override
    public String callRNApi(Object options, Object success, Object fail) {
        // Without an RN bridge, or when the bridge is closed, no call is made and null is
        // returned.
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }
        if (this.isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }

        // The IDE's values are already Java values (fastjson objects); the RN callbacks read ids
        // from the callback object later.
        Object success1 = success;
        Object options1 = options;
        String moduleName = jsHelper.getProperty(options1, "plugin").toString();
        String methodName = jsHelper.getProperty(options1, "methodName").toString();
        Object extra = jsHelper.getChild(options1, "extra");
        // Without an "extra" object there is no class name to call, so the call returns null.
        if (extra == null) {
            return null;
        }

        Object extraJava = extra;

        // Objects.toString with a null default keeps a missing className as null, not "null".
        String className = Objects.toString(jsHelper.getProperty(extraJava, "className"), null);
        GZLLog.debug(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + className);
        // A missing className here stays null, so this check catches a missing or empty value.
        if (TextUtils.isEmpty(className)) {
            GZLLog.warn(TAG, "Try callRNApi fail, because className is null");
            return null;
        }

        String result = rnBridgeProtocol.callApi(moduleName, methodName, className, new IGZLResultCallback2<String>() {
            @Override
            public void onError(String data) {
                GZLLog.debug(TAG, "onFail result -> " + data);
                // The fail callback id is read from the success object and parsed as an int. The
                // data is parsed as a JSON array, and only its first element is passed on. For
                // example, [{"a":1},2] triggers the callback with {"a":1}, and an empty array
                // triggers it with null.
                int i = Integer.parseInt(jsHelper.getChild(success1, "failCallbackId").toString());
                Object objects[] = JSON.parseArray(data).toArray();
                if (objects == null || objects.length <= 0) {
                    JsonRPC2.triggerCallback(i, null);
                } else {
                    Object object = objects[0];
                    JsonRPC2.triggerCallback(i, JSON.toJSONString(object));
                }

            }

            @Override
            public void onSuccess(String data) {
                GZLLog.debug(TAG, "onSuccess result -> " + data);
                // This works like onError but uses successCallbackId. Only the first array element
                // is forwarded.
                int i = Integer.parseInt(jsHelper.getChild(success1, "successCallbackId").toString());
                Object objects[] = JSON.parseArray(data).toArray();
                if (objects == null || objects.length <= 0) {
                    JsonRPC2.triggerCallback(i, null);
                } else {
                    Object object = objects[0];
                    JsonRPC2.triggerCallback(i, JSON.toJSONString(object));
                }

            }
        }, fail);
        GZLLog.debug(TAG, "result => " + result);
        return result;
    }

    @Override
    public void callbackApiEvent(Object moduleName, String eventName, Object data, String callbackId) {
        GZLLog.info(TAG, "callbackApiEvent eventName=" + eventName + " data=" + data + " taskId=" + callbackId);
        // Non-string data is serialized to JSON. A String is forwarded as is, and so is null.
        if (data != null && !(data instanceof String)) {

            JsonRPC2.sendGlobalEvent(eventName, JSON.toJSONString(data), callbackId, null);
        } else {
            JsonRPC2.sendGlobalEvent(eventName, (String) data, callbackId, null);
        }
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(Object event, Map<String, ?> params) {
        // IDE情况下WCS JS初始化比较慢，如果发送时连接还没建立就把信息放进一个队列
        if (isServiceJSLoaded) {
            JsonRPC2.sendEventChannel(params, null);
        } else {
            sendEventList.add(params);
        }
    }

    @Override
    public void evalExtraScript(String wcsContext, V8Object serviceContext) {
        super.evalExtraScript(wcsContext, serviceContext);
    }

    @Override
    public void ideHotReLaunch() {
        final MiniApp miniApp = this.miniApp;
        if (miniApp == null || miniApp.getActivity() == null || miniApp.getActivity().isFinishing()) return;
        // The restart flag and the routeName "addIDEMiniApp" in the launch bundle are set before
        // restartMiniApp, so they are in place when the restart runs.
        setRestarting(true);
        miniApp.getLaunchBundle().putString("routeName", "addIDEMiniApp");
        GZLMiniAppUtil.restartMiniApp(miniApp);
    }

    @Override
    public void invokeIDEA(String webViewId, String apiParamStr, String method) {
        GZLLog.info(TAG, "invokeIDEA webViewId=" + webViewId + " args=" + apiParamStr + " ideaCallbackId=" + method);
        // The webview id, raw arguments and method are passed unchanged to the mini-app.
        miniApp.invokeIDEA(webViewId, apiParamStr, method);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
        // The flag is set before the replay, so callbackMiniAppEvent sends each queued event
        // directly. If it were set after, each event would be added again to the list being
        // iterated, which makes the ArrayList iterator throw ConcurrentModificationException.
        isServiceJSLoaded = true;
        for (Map<String, ?> params : sendEventList) {
            callbackMiniAppEvent(null, params);
        }
    }

    @Override
    public void postEventToIde(String eventId) {
        // Only the event id is forwarded to the IDE.
        JsonRPC2.sendPostEvent(eventId);
    }

    @Override
    @WorkerThread
    public void release() {

        // Dismisses any dialog that is open and drops the reference, so it is not dismissed again
        // later.
        if (dialog != null) dialog.dismiss();
        dialog = null;

        // A null token removes every pending callback and message, including a dialog post that
        // has not run yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void removeRNListener(Object options) {
        if (rnBridgeProtocol == null) {
            GZLLog.error(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return;
        }
        if (this.isRNBridgeClosed()) {
            GZLLog.error(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }

        // A missing callbackId is logged with the options as JSON, and nothing is removed.
        if (jsHelper.getProperty(options, "callbackId") == null) {
            GZLLog.error(TAG, "Try get callbackId from removeRNListener = " + jsHelper.toJson(options) + " fail, because callbackId is null");
            return;
        }

        // The id is converted to a String because removeListener takes the listener's id as text.
        String callbackId = String.valueOf(jsHelper.getProperty(options, "callbackId"));
        rnBridgeProtocol.removeListener(callbackId);
    }
}
