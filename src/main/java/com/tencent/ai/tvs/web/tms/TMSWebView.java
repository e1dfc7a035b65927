/*
 * A WebView that configures itself on construction, passes page events to an optional
 * ITMSWebViewListener and turns bridge messages from the page into Java calls. Pages send bridge
 * strings through URL navigation, JavaScript prompts or console messages, and each path goes
 * through dispatchJsBridgeCall. That method either looks up an ITMSWebViewJsListener registered
 * under the module name, subject to the host allow-list, or hands the message to webViewListener.
 * Loading can go online at once or first probe the network on a background thread; the main thread
 * then picks a cache mode and reloads currentUrl. The prompt and console paths only dispatch when
 * a webViewListener is set.
 */
package com.tencent.ai.tvs.web.tms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.ai.tvs.web.dmsdk.ICore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CoreRegistry;
import unnamed.R;

public class TMSWebView extends WebView {

    /**
     * Shared by all instances. It runs posted runnables on the main thread, where WebView calls
     * must happen, because the network probe answers on an OkHttp worker thread.
     */
    private static final Handler mainHandler= new Handler(Looper.getMainLooper());
    /**
     * URL that reloadUrl loads after the network probe or loadUrlOnline; each public load method
     * overwrites it.
     */
    private String currentUrl = null;
    private String homeUrl = null;
    private ITMSWebViewListener webViewListener = null;
    private Map<String, ITMSWebViewJsListener> jsListeners = null;
    /**
     * Keyed by the numeric callbackId that the page sends in invokeWebjs.callback messages.
     */
    private Map<Long, IJsCallBackListener> jsCallbacks = null;
    /**
     * Domain entries and bridge module names accepted by isAllowedHost, filled once in
     * initAllowedHosts.
     */
    private ArrayList<String>allowedHosts= null;
    /**
     * Set to this instance by initWebSettings, and stays null if init throws before that. Other
     * methods test it for null to tell whether the settings were applied.
     */
    private TMSWebView mWebView;
    private ShowDialogListener dialogListener = null;
    private boolean autoClearCache = false;
    /**
     * When true, onPageFinished injects the image click script after every finished page.
     */
    private boolean addImgScript = false;

    /**
     * Read once at construction and may be null; when it is null, the login checks in
     * shouldOverrideUrlLoading are skipped.
     */
    private final ICore core = CoreRegistry.getCore();

    /**
     * Used for cache paths, toasts and starting activities. It is package visible so
     * ClearWebCacheRunnable can reach the cache directory.
     */
    Context context;

    public TMSWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Order matters here: the maps must exist before registerInvokeWebjsListener puts into
     * jsListeners. Any exception is caught and printed, so a failure leaves the view partly
     * configured instead of failing construction.
     */
    private void init() {

        try {
            jsListeners = new HashMap<>();
            jsCallbacks = new HashMap<>();
            initAllowedHosts();
            registerInvokeWebjsListener();
            System.nanoTime();
            initWebSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowDialogListener(ShowDialogListener listener) {
        this.dialogListener = listener;
    }


    public interface ShowDialogListener {
        boolean showDialog(String title, String msg, DialogInterface.OnClickListener listener);
    }


    public TMSWebView getWebViewObj(){
        return this.mWebView;
    }

    /**
     * Only starts the probe. The page loads later on the main thread, with a cache mode chosen by
     * the probe's result.
     */
    public void loadUrlWithCacheCheck(String url) {
        currentUrl = url;
        checkNetworkThenLoad();
    }

    /**
     * Skips the probe: networkOkRunnable sets LOAD_DEFAULT and reloads currentUrl on the main
     * thread, even when this is called from another thread.
     */
    public void loadUrlOnline(String url) {
        currentUrl = url;
        postOnMainThread(networkOkRunnable);
    }

    public void setAutoClearCache(boolean clear) {
        autoClearCache = clear;
    }

    public void setAddImgScript(boolean add) {
        addImgScript = add;
    }

    /**
     * The domain entries are matched against the current page host. The common* entries match
     * bridge module names exactly.
     */
    private void initAllowedHosts() {
        allowedHosts = new ArrayList<>();
        allowedHosts.add("qq.com");
        allowedHosts.add("tos.cn");
        allowedHosts.add("commonShowimg");
        allowedHosts.add("commonDownload");
        allowedHosts.add("commonShare");
    }

    /**
     * Allows a module when the current page host lies in a listed domain, or when the module name
     * itself is listed. Returns false while the view has no page URL yet.
     */
    private boolean isAllowedHost(String host) {
        boolean allow = false;
        String url = "";
        if (mWebView != null) {
            url = mWebView.getUrl();
        }
        if ( allowedHosts == null || allowedHosts.size() <= 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return allow;
        }
        String pageHost = Uri.parse(url).getHost();
        for (int i = 0; i < allowedHosts.size(); i++) {
            String str = allowedHosts.get(i);
            // Either condition grants access, so a page in a listed domain may call every
            // registered module, including invokeWebjs.
            if (isHostInDomain(pageHost, str) || str.equals(host)) {
                allow = true;
                break;
            }
        }
        return allow;
    }

    private static boolean isHostInDomain(String pageHost, String domain) {
        if (TextUtils.isEmpty(pageHost) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = pageHost.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        // Case-insensitive exact or subdomain match. For an entry example.com, the host
        // sub.example.com matches, while xexample.com does not because of the leading dot.
        return h.equals(d) || h.endsWith("." + d);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {

        mWebView = this;

        mWebView.requestFocus();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        // The app cache lives in the same folder that ClearWebCacheRunnable deletes and is capped
        // at 8 MB (1024*1024*8 bytes).
        mWebView.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath()+"/webviewCache");
        mWebView.getSettings().setAppCacheMaxSize(1024*1024*8);
        // Replaces the whole default user agent rather than appending to it.
        mWebView.getSettings().setUserAgentString("TVSAccountSDK-android");

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Removes JavaScript interfaces that the system WebView may add by itself under these
        // names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        TMSWebViewClient readWebViewClient = new TMSWebViewClient();
        mWebView.setWebViewClient(readWebViewClient);


        TMSChromeClient readWebChromeClient = new TMSChromeClient();
        mWebView.setWebChromeClient(readWebChromeClient);

        mWebView.setDownloadListener(new ExternalAppDownloadListener());

    }

    /**
     * Loads at once under whatever cache mode is current, with no probe. A toast appears when the
     * URL is null or empty, or when the settings were never applied.
     */
    public void loadUrlOrToast(String url) {
        currentUrl = url;
        if (currentUrl != null && !currentUrl.isEmpty() && mWebView != null) {
            loadInView(mWebView, currentUrl);
        } else {
            Toast.makeText(context, "url is null", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadInView(WebView view, String url)
    {
        view.loadUrl(url);
    }

    public void setListener(ITMSWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }


    /**
     * Ignores empty keys and null listeners. The key is the module part before the dot in a
     * tmsjsbridge call.
     */
    public void registerJsListener(String key, ITMSWebViewJsListener listener) {

        if (jsListeners != null && !TextUtils.isEmpty(key) && listener != null) {
            jsListeners.put(key, listener);
        }
    }

    // Handles "tmsjsbridge://[module.method,{params}]" and "jsbridge://[name,{params}]" messages from the page.
    private boolean dispatchJsBridgeCall(String methodName, String jsonString) {
        // methodName only has to be non-empty. It names the path that delivered the message
        // (overrideurl, prompt or console) and does not affect dispatch.
        boolean handled = false;
        try {
            if (TextUtils.isEmpty(methodName) || TextUtils.isEmpty(jsonString)) {
                return handled;
            }

            if (jsonString.startsWith("tmsjsbridge://")) {
                // The rest must be a JSON array holding a dotted handler name and a params object,
                // e.g. ["invokeWebjs.callback",{"callbackId":1,"iCode":0}]. A malformed payload
                // throws JSONException and yields false.
                JSONArray arr = new JSONArray(jsonString.replaceFirst("tmsjsbridge://", ""));
                // Splits on a literal dot and uses only the first two parts, so a.b.c dispatches
                // method b to module a.
                final String[] handlerName = arr.getString(0).split("\\.");
                if (handlerName.length < 2) {
                    return false;
                }
                final String key = handlerName[0];
                final String method = handlerName[1];
                final JSONObject jsonParams = arr.getJSONObject(1);

                // When the module is not allowed, the call falls through and returns false, so the
                // URL, prompt or console message is not consumed.
                if (isAllowedHost(key) && jsListeners != null) {
                    ITMSWebViewJsListener listener = jsListeners.get(key);


                    // A module with no registered listener counts as unhandled.
                    boolean result = listener != null && listener.onJsCall(method, jsonParams);
                    return result;
                }
            } else if (jsonString.startsWith("jsbridge://")) {
                final JSONArray arr = new JSONArray(jsonString.replaceFirst("jsbridge://", ""));
                final String handlerName = arr.getString(0);
                final JSONObject jsonParams = arr.getJSONObject(1);
                handled = false;
                if (webViewListener != null) {
                    handled = webViewListener.handleJsMessage(handlerName, jsonParams);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return handled;
    }

    /**
     * Hands any download to another app through ACTION_VIEW on the download URL. Any failure, such
     * as no matching activity, shows a toast.
     */
    class ExternalAppDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(context, "无法找到相应的APP", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Each callback gives webViewListener the first say and falls back to the default
     * WebViewClient behaviour when the listener does not handle the event.
     */
    class TMSWebViewClient extends WebViewClient {

        /**
         * String-based variant. A non-null response from the listener replaces the network load.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            if (webViewListener != null) {
                response = webViewListener.shouldInterceptUrl(view, url);
            }
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebResourceResponse response = null;
            if (webViewListener != null) {
                response = webViewListener.shouldInterceptRequest(view, request);
            }
            if (response != null) {
                return response;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pay links of this scheme open in an external app only when core reports being
            // initialized and logged in; otherwise a toast shows and the view goes back. The URL
            // is consumed in every case, even when starting the activity fails.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent goToWeixin = new Intent();
                goToWeixin.setAction(Intent.ACTION_VIEW);
                goToWeixin.setData(Uri.parse(url));
                goToWeixin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (core != null && !core.isInitialized()){
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.tvs_wx_error0), Toast.LENGTH_SHORT).show();
                    goBack();
                    return true;
                }
                if (core != null && !core.isLoggedIn())
                {
                    Toast.makeText(context, context.getApplicationContext().getString(R.string.tvs_wx_error1), Toast.LENGTH_SHORT).show();
                    goBack();
                    return true;
                }
                try {
                    context.startActivity(goToWeixin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            boolean handled = false;
            boolean jsHandle = false;
            if (webViewListener != null) {
                handled = webViewListener.shouldOverrideUrlLoading(view, url);
                // Both calls run, so the listener sees every URL even when the bridge also handles
                // it. Bridge URLs are only dispatched when a listener is set.
                jsHandle = dispatchJsBridgeCall("overrideurl", url);
            }

            if (handled || jsHandle) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String s1) {

            super.onReceivedError(webView, errorCode, description, s1);

            if (webViewListener != null) {
                webViewListener.onReceivedError(webView, errorCode, description, s1);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);

            if (webViewListener != null) {
                webViewListener.onReceivedSslError(view, handler, error);
            }
        }


        /**
         * Resends the form on every resubmission without asking the user.
         */
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Network images stay blocked until onPageFinished clears the flag.
            mWebView.getSettings().setBlockNetworkImage(true);

            if (webViewListener != null) {
                webViewListener.onPageStarted(webView, url, bitmap);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            mWebView.getSettings().setBlockNetworkImage(false);
            if (webViewListener != null) {
                webViewListener.onPageFinished(webView, url);
            }
            // Runs after each finished page, because the script only binds images that exist at
            // that moment.
            if (addImgScript) {
                injectImageClickScript();
            }
        }
    }

    /**
     * Routes prompt and console messages into the bridge, and passes progress, titles and file
     * choosing to the listeners.
     */
    class TMSChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (webViewListener != null) {
                webViewListener.onProgressChanged(webView, progress);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            boolean handled = false;

            if (webViewListener != null) {
                // The prompt's default value carries the bridge URL; the injected image script
                // calls prompt with such a URL as its second argument.
                handled = dispatchJsBridgeCall("prompt", defaultValue);
            }

            if (handled) {
                // Confirming completes the JavaScript prompt call, so the page is not left
                // waiting.
                result.confirm();
                return true;
            }

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (dialogListener != null) {
                String title = getResources().getString(R.string.tvs_customdialog_title);
                // The alert result is confirmed only when the dialog button is clicked. The
                // listener's return value decides whether the default alert is suppressed.
                return dialogListener.showDialog(title, message, (dialog, which) -> result.confirm());
            }
            // With no dialog listener, the default alert handling applies.
            return false;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Empty titles are not forwarded.
            if (!TextUtils.isEmpty(title) && webViewListener != null) {
                webViewListener.onReceivedTitle(webView, title);
            }

        }

        @Override
        public View getVideoLoadingProgressView() {

            // An empty full-size frame serves as the loading view while a video buffers.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1));
            return frameLayout;
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            boolean handled = false;
            String message = consoleMessage.message();

            if (webViewListener != null) {
                // Logging a bridge string to the console is a third way for pages to reach
                // dispatchJsBridgeCall.
                handled = dispatchJsBridgeCall("console", message);
            }
            if (handled) {
                return true;
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            boolean handled = false;
            if (webViewListener != null) {
                String acceptTypes = "";
                // Only the first accept type is passed on; when there is none, an empty string is
                // passed.
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    acceptTypes = fileChooserParams.getAcceptTypes()[0];
                }
                // When the listener returns true it owns filePathCallback and must invoke it.
                handled = webViewListener.onShowFileChooser(filePathCallback, acceptTypes);
            }
            if (handled) {
                return true;
            }
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Calls onCleared when the scaled content bottom is less than 10 pixels below the visible
        // bottom. Example: content 1000 at scale 2 gives 2000; height 800 plus scrollY 1195 gives
        // 1995; the difference is 5, so it fires.
        if (getContentHeight() * getScale() - (getHeight() + getScrollY()) < 10) {
            if (webViewListener != null) {
                webViewListener.onCleared();
            }
        }
    }

    // Makes every image that is not inside a link open the image viewer through the js bridge.
    private void injectImageClickScript() {
        // Skips images inside an anchor element, and images whose src is empty or equals the fixed
        // filter URL. Each kept src is appended to myurl with a tms_# prefix. A click sends all
        // collected sources, plus tms_& and the clicked src, as arg to
        // commonShowimg.openWebViewImage via prompt, which onJsPrompt routes to the bridge.
        mWebView.loadUrl("javascript:(function(){"
                + "var myurl='';var flag=\"0\";var a=\"A\";var imgUrl='';var filterUrl=\"http://mat1.gtimg.com/www/mobi/image/blank.png\";"
                + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "imgUrl=objs[i].src;flag=\"0\";"
                + "if(imgUrl!=null&&imgUrl!=''&&imgUrl!=filterUrl)"
                + "{"
                + "for (var j=0,n=objs[i]; n=n.parentNode; j++)"
                + "{if(n==objs[i]){break;}if(n.nodeName==a){flag=\"1\";break;}if(n==document.documentElement){break;}}"
                + "if(flag==\"0\")" + "{"
                + "myurl = myurl+'tms_#'+objs[i].src;"
                + "      objs[i].onclick=function() "
                + "     { "
                + " var opt = { arg : myurl+'tms_&'+this.src};"
                + " var url = 'tmsjsbridge://[commonShowimg.openWebViewImage,' + JSON.stringify(opt) + ']';"
                + " prompt('my function',url);"
                + "     }  "
                + "}"
                + "}" + "}" + "})()");
    }

    /**
     * Only starts the asynchronous probe; the actual load happens later in one of the network
     * runnables.
     */
    private void checkNetworkThenLoad() {
        checkNetworkAvailable();
    }

    private void reloadUrl() {
        if (!TextUtils.isEmpty(currentUrl)) {
            mWebView.loadUrl(currentUrl);
        }
    }

    /**
     * The request is enqueued on OkHttp's own threads. Its callbacks therefore arrive off the main
     * thread and must post back to it.
     */
    private void checkNetworkAvailable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new client is built for each probe.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().get().url("http://m.baidu.com").build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        postOnMainThread(networkFailRunnable);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Only a final status of 200 counts as online; any other status
                            // switches to cache-first loading.
                            if (response.code() == 200) {
                                postOnMainThread(networkOkRunnable);
                            } else {
                                postOnMainThread(networkFailRunnable);
                            }
                        } catch (Exception e) {
                            postOnMainThread(networkFailRunnable);
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the response in every branch.
                            response.close();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Online: normal caching rules apply, then currentUrl reloads.
     */
    Runnable networkOkRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                reloadUrl();
            }
        }
    };

    /**
     * Offline: cached content is used when present, even if expired; otherwise the network is
     * used.
     */
    Runnable networkFailRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                reloadUrl();
            }
        }
    };

    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                    if (!TextUtils.isEmpty(homeUrl)) {
                        mWebView.loadUrl(homeUrl);
                    }
            }
        }
    };

    private void postOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Registers the built-in invokeWebjs module, which answers callbacks from the page.
     */
    private void registerInvokeWebjsListener() {
        ITMSWebViewJsListener listener = new CallbackJsListener();
        registerJsListener("invokeWebjs", listener);
    }

    /**
     * Handles invokeWebjs.callback by passing the page's iCode to the listener stored under
     * callbackId.
     */
    class CallbackJsListener implements ITMSWebViewJsListener {

        @Override
        public boolean onJsCall(String method, JSONObject params) {
            boolean result = false;
            if (TextUtils.isEmpty(method) || params == null) {
                return result;
            } else if (method.equals("callback")) {
                try {
                    // A missing or non-numeric callbackId or iCode throws JSONException, which
                    // leaves the result false.
                    final long callbackId = params.getLong("callbackId");
                    final int iResult = params.getInt("iCode");
                    // An empty map skips the lookup, but the call still counts as handled.
                    if ( jsCallbacks != null && jsCallbacks.size() > 0) {
                        final IJsCallBackListener callback = jsCallbacks.get(callbackId);
                        callback.onCallback(iResult);
                    }
                    result = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }



}
