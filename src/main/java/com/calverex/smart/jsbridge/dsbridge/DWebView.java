package com.calverex.smart.jsbridge.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.tuya.smart.jsbridge.base.component.FossilJSComponent;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web view that the bridge's pages run in: a platform WebView that takes the container's
 * settings and hands a page's calls to the objects added under a namespace. A page calls
 * {@code _dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": "callbackName"}')}: the
 * object's {@code @JavascriptInterface} method of that name gets the argument (a string, number,
 * org.json object or array) and answers with its return value, or, where it also takes a
 * {@link CompletionHandler}, through the page's callback later. The call answers
 * {@code {"code": 0, "data": value}}, or code -1 where no such object or method is added. An
 * old-fashioned component ({@link FossilJSComponent}) takes all its calls through its
 * execute(method, argument) and answers whether it handled the call.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private final Map<String, Object> namespaces = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addJavascriptInterface(new BridgeInterface(), "_dsbridge");
    }

    /**
     * Applies the container's web settings; a null config keeps the platform's defaults.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void applyConfig(ContainerInstance.WebViewConfig config) {
        if (config == null) {
            return;
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(config.javaScriptEnabled);
        settings.setDomStorageEnabled(config.domStorageEnabled);
        settings.setAllowFileAccess(config.allowFileAccess);
    }

    /**
     * Adds an object whose {@code @JavascriptInterface} methods the page calls under the
     * namespace; a later object under the same namespace replaces it.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            namespaces.put(namespace == null ? "" : namespace, object);
        }
    }

    private class BridgeInterface {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            int dot = methodName == null ? -1 : methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = dot < 0 ? methodName : methodName.substring(dot + 1);
            Object target = namespaces.get(namespace);
            if (target == null || name == null) {
                return answer(-1, "no object under the namespace " + namespace);
            }
            Object arg = null;
            String callback = null;
            try {
                org.json.JSONObject args = new org.json.JSONObject(argStr == null ? "{}" : argStr);
                arg = args.isNull("data") ? null : args.get("data");
                callback = args.optString("_dscbstub", null);
            } catch (org.json.JSONException e) {
                Log.w(TAG, "call " + methodName + ": the argument is no JSON object: " + argStr);
            }
            Method async = find(target, name, true);
            Method sync = async == null ? find(target, name, false) : null;
            if (async == null && sync == null && target instanceof FossilJSComponent) {
                return answer(0, ((FossilJSComponent) target).execute(name, arg == null ? null : String.valueOf(arg)));
            }
            if (async == null && sync == null) {
                return answer(-1, "no method " + methodName);
            }
            try {
                if (sync != null) {
                    return answer(0, sync.invoke(target, arg));
                }
                async.invoke(target, arg, new PageCallback(callback));
                return answer(0, null);
            } catch (Exception e) {
                Log.w(TAG, "call " + methodName + " failed", e);
                return answer(-1, "call " + methodName + " failed: " + e.getCause());
            }
        }
    }

    private static Method find(Object target, String name, boolean async) {
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)
                    && types.length == (async ? 2 : 1) && types[0] == Object.class
                    && (!async || types[1] == CompletionHandler.class)) {
                return method;
            }
        }
        return null;
    }

    private static String answer(int code, Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        if (data != null) {
            answer.put("data", data);
        }
        return JSON.toJSONString(answer);
    }

    /** Hands an asynchronous answer to the page's callback; the last one (complete) drops it. */
    private class PageCallback implements CompletionHandler<Object> {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            String name = JSON.toJSONString(callback);
            String script = "(function(){var f=window[" + name + "];if(f){f(" + answer(0, value) + ");}"
                    + (last ? "delete window[" + name + "];" : "") + "})();";
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
