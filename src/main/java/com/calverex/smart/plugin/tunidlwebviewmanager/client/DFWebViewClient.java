/*
 * Serves local files to a diff-layer WebView by intercepting its resource requests, and reports
 * page errors, renderer loss and navigation back to that view. Both shouldInterceptRequest
 * overloads pass the URL to interceptLocalRequest, which answers __webview__ pages from the
 * web-view directory, a theme script from platform config, and thingfile or mini-app host URLs
 * through loadThingFile. The __webview__ branch records currentPrefix, which then limits which
 * host paths loadThingFile will serve, so the page request must be intercepted before its
 * sub-resources for that limit to apply. onPageStarted resets the error flag and the script guard
 * for each page. The navigation overrides hand intent URIs and non-web schemes to external
 * activities.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService;
import com.zenlanex.smart.gzlminiapp.core.api.utils.DomainCheckUtils;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.jsbridge.utils.BaseWebViewClient;
import com.calverex.smart.plugin.tunidlwebviewmanager.R;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 差异层 WebView 的 WebViewClient：拦截本地资源请求（thingfile:// 及小程序域名），并上报页面错误与事件
 */
public class DFWebViewClient extends BaseWebViewClient {

    private static final String TAG = "DFWebViewClient Kestrel";

    /**
     * Fallback MIME table, filled once in the static block and consulted by getMimeType only when
     * the platform MimeTypeMap has no mapping for an extension.
     */
    private final static Map<String, String> mimeTypes = new HashMap<>();
    private AbsPlatformConfigService platformConfigService;
    /**
     * Set to true by every error callback and cleared in onPageStarted, so it reflects only the
     * current page.
     */
    private boolean hasError;
    private final DiffLayerWebView webView;
    /**
     * Resource directory ending in the DiffLayerWebView segment; stays null when the context has
     * no id, and then loadThingFile serves no non-thingfile URL.
     */
    @Nullable
    private String basePath;
    /**
     * First allowed prefix found in the latest __webview__ URL; an empty value means host paths
     * are not restricted.
     */
    @Nullable
    private String currentPrefix = "";
    /**
     * Prefixes from the resource service, checked in list order, so the earliest matching entry
     * becomes currentPrefix.
     */
    @Nullable
    private List<String> allowedPrefixes = new ArrayList<>();
    /**
     * Guards buildScriptResponse so platform config is fetched only for the first theme-script
     * request after each page start.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    static {
        //补全js后缀的MimeType映射
        mimeTypes.put("js", "application/javascript");
        //补全ts后缀的MimeType映射
        mimeTypes.put("ts", "application/typescript");
        mimeTypes.put("json", "application/json");
    }

    public DFWebViewClient(DiffLayerWebView webView) {
        super();
        this.webView = webView;
        this.platformConfigService = (AbsPlatformConfigService) MicroContext.getService(AbsPlatformConfigService.class.getName());
        // Resource lookups need the mini-app id; without one, basePath stays null and
        // allowedPrefixes stays an empty list. Missing extras give an extraId of "".
        if (!TextUtils.isEmpty(webView.getThingUniContext().getId())) {
            String eventId = webView.getThingUniContext().getId();
            BaseBundle extras = webView.getThingUniContext().getExtras();
            String extraId = extras != null ? extras.getString("extraId", "") : "";
            AbsMiniAppResourceService resourceService = (AbsMiniAppResourceService) MicroServiceManager.getInstance().findService(AbsMiniAppResourceService.class.getName());
            // The returned path ends in "/DiffLayerWebView"; loadThingFile strips that segment to
            // reach the parent resource directory.
            this.basePath = resourceService.getResourcePath(eventId, extraId, File.separator + "DiffLayerWebView");
            this.allowedPrefixes = resourceService.listResourceFiles(eventId, extraId);
        }
    }

    /**
     * 安全校验
     * 校验请求路径，防止路径遍历
     * 首先判断是否为空，为空则不合法
     * 其次判断是否包含".."等写法
     *
     * @param path 请求路径
     */
    private boolean isSafePath(final String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // The first test rejects any two consecutive dots, so a name such as "a..b.js" is refused
        // as well; the other three catch dots separated by a backslash or quote character.
        if (path.contains("..") ||
                path.contains(".\\.") ||
                path.contains("\\.\\.") ||
                path.contains(".\".\"")) {
            return false;
        }

        return true;
    }

    private String getAppScheme() {
        Context context = getContext();
        // Falls back to an empty string when no Context is available.
        String appScheme = context == null ? "" : context.getString(R.string.appScheme);
        return appScheme;
    }

    @Nullable
    private Context getContext() {
        TUNIContext context = webView.getThingUniContext();
        return context == null ? null : context.getContext();
    }

    private WebResourceResponse buildTextResponse(@NonNull String errMsg) {
        ByteArrayInputStream errInputStream = new ByteArrayInputStream(errMsg.getBytes(StandardCharsets.UTF_8));
        WebResourceResponse response = new WebResourceResponse("text/plain", "UTF-8", errInputStream);
        return response;
    }

    @Nullable
    private WebResourceResponse buildScriptResponse(@NonNull String scriptKey, String id, String extraId) {
        try {
            String content = "";
            // Later requests in the same page get an empty script body. loaded is set only after
            // getConfig returns, so if it throws, the catch returns null, the request goes to the
            // base class, and the next request tries the fetch again.
            if (!this.loaded.get()) {
                content = platformConfigService.getConfig(scriptKey, id, null, extraId);
            }
            this.loaded.set(true);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
            WebResourceResponse response = new WebResourceResponse("application/javascript","UTF-8", inputStream);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private WebResourceResponse loadThingFile(Uri uri) {
        TUNIContext uniContext = this.webView == null ? null : this.webView.getThingUniContext();
        if (uniContext == null) {
            return null;
        }
        // thingfile URIs keep the whole string so their scheme prefix can be matched below; host
        // URLs keep only the path. Both lose their query.
        final boolean isThing = "thingfile".equals(uri.getScheme());
        String partialUri = stripQuery(isThing ? uri.toString() : uri.getPath());
        if (!isSafePath(partialUri)) {
            GZLLog.error(TAG, "-----The requested file path has traversal ----path: " + partialUri);
            return buildTextResponse("File path illegal! Path is: " + partialUri);
        }
        String resourceBasePath = null;
        if (partialUri.startsWith("thingfile://")) {
            // 前缀分类：usr
            if (partialUri.startsWith("thingfile://usr")) {
                resourceBasePath = uniContext.getExtraEnv().getBasePath();
                partialUri = partialUri.replaceAll("thingfile://usr", "");
            } else if (partialUri.startsWith("thingfile://tmp")) {
                // 前缀分类：tmp
                resourceBasePath = uniContext.getExtraEnv().getTempPath();
                partialUri = partialUri.replaceAll("thingfile://tmp", "");
            } else if (partialUri.startsWith("thingfile://store")) {
                // 前缀分类：store
                resourceBasePath = uniContext.getExtraEnv().getStoragePath();
                partialUri = partialUri.replaceAll("thingfile://store", "");
            } else {
                GZLLog.error(TAG, "-----WebResourceResponse error thingfile path: " + partialUri);
                return null;
            }
        } else {
            // 非 thingfile 路径：使用资源目录去掉 DiffLayerWebView 后的部分
            if (!TextUtils.isEmpty(basePath)) {
                // replace removes every occurrence of the segment, not just the trailing one.
                resourceBasePath = basePath.replace(File.separator + "DiffLayerWebView", "");
            } else {
                resourceBasePath = null;
            }
        }

        if (resourceBasePath == null) {
            return null;
        }

        String prefix = currentPrefix;
        // After a __webview__ page has set a prefix, host paths outside it return null and are
        // loaded by the base class; thingfile URIs skip this check.
        if (!isThing && !TextUtils.isEmpty(prefix) && !partialUri.startsWith(prefix)) {
            return null;
        }

        // Guarantees a single separator between base and relative path, e.g. "img/a.png" becomes
        // "/img/a.png".
        if (!partialUri.startsWith(File.separator)) {
            partialUri = File.separator + partialUri;
        }

        File resourceLocalPath = new File(resourceBasePath + partialUri);
        if (!resourceLocalPath.exists()) {
            // 文件不存在时：含 /assets/ 则从该处截取路径，否则逐级去掉前导目录再查找
            if (partialUri.contains("/assets/")) {
                partialUri = partialUri.substring(partialUri.indexOf("/assets/"));
                resourceLocalPath = new File(resourceBasePath + partialUri);
            } else if(!TextUtils.isEmpty(partialUri)) {
                // Drops one leading directory per pass and retries. For "/pkg/page/a.js" it tries
                // "/page/a.js", then "/a.js", then stops at "a.js", which has no slash;
                // resourceLocalPath keeps the last candidate tried.
                while(true) {
                    partialUri = partialUri.substring(1);
                    if(!partialUri.contains("/")) {
                        break;
                    }

                    partialUri = partialUri.substring(partialUri.indexOf("/"));
                    resourceLocalPath = new File(resourceBasePath + partialUri);
                    if(resourceLocalPath.exists() || !partialUri.startsWith("/")) {
                        break;
                    }
                }
            }
        }

        // The opened stream passes to the WebView through the response; a null result lets default
        // loading run.
        if (resourceLocalPath.exists()) {
            try {
                String mimeType = getMimeType(partialUri);
                FileInputStream fileInputStream = new FileInputStream(resourceLocalPath);
                return new WebResourceResponse(mimeType, "UTF-8", fileInputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The extension comes from getFileExtensionFromUrl and is lowercased. For "/x/app.ts" with no
     * platform mapping, "ts" gives application/typescript; with no extension at all the table
     * lookup misses and text/plain is used.
     */
    private String getMimeType(String partialUri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(partialUri);
        String mime = null;
        if (extension != null) {
            extension = extension.toLowerCase();
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        if (mime == null) {
            mime = mimeTypes.get(extension);
        }
        if (TextUtils.isEmpty(mime)) {
            mime = "text/plain";
        }
        return mime;
    }

    /**
     * Cuts at the first '?' and turns null into "", so callers never receive null; "a.js?v=2"
     * becomes "a.js".
     */
    private String stripQuery(String str) {
        if (!TextUtils.isEmpty(str) && str.contains("?")) {
            return str.substring(0, str.indexOf("?"));
        }
        return str == null ? "" : str;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        GZLLog.debug(TAG, "-----onPageFinished: " + url);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        GZLLog.debug(TAG, "-----onPageStarted: " + s);
        hasError = false;
        // Clearing the guard lets the theme script be fetched again for the new page.
        this.loaded.set(false);
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        hasError = true;
        // sendWebError reports the view's current URL as the page and the failing request URL
        // separately.
        sendWebError(view, request.getUrl().toString(), "errorCode: " + error.getErrorCode() + ", detail: " + error.getDescription(), String.valueOf(error.getErrorCode()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(view, request, error);
        hasError = true;
        // For HTTP errors the reason phrase is reported as the code.
        sendWebError(view, request.getUrl().toString(), "on received http error.", error.getReasonPhrase());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        hasError = true;
        // The primary SSL error number is reported as the code text.
        sendWebError(view, error.getUrl(), "ssl error, url is: " + error.getUrl(), String.valueOf(error.getPrimaryError()));
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        final Map<String, Object> data = new HashMap<>();
        // didCrash exists only from API 26, so on older versions the event carries an empty map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            data.put("didCrash", detail.didCrash());
        }
        this.webView.sendEvent("renderProcessGone", data);
        return super.onRenderProcessGone(webView, detail);
    }

    private void sendWebError(WebView webView, String url, String msg, String code) {
        // Uses an empty page URL when the callback supplies no view.
        this.webView.sendError(webView != null ? webView.getUrl() : "", url, msg, code);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // 重载请求代理，实现本地资源拦截
        WebResourceResponse response = interceptLocalRequest(url);
        // A null from local interception hands the request to the base class.
        return response == null ? super.shouldInterceptRequest(webView, url): response;
    }

    @Nullable
    private WebResourceResponse interceptLocalRequest(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        TUNIContext uniContext = this.webView == null ? null : this.webView.getThingUniContext();
        if(uniContext == null) {
            return null;
        }
        // __webview__ 页面从本地目录加载
        if(url.contains("__webview__")) {
            List<String> allowedPrefixes = this.allowedPrefixes;
            if(allowedPrefixes != null) {
                // Only URLs containing a listed prefix update currentPrefix; otherwise the
                // previous value is kept.
                for(String prefix : allowedPrefixes) {
                    if(url.contains(prefix)) {
                        currentPrefix = prefix;
                        break;
                    }
                }
            }
            int index = url.indexOf("__webview__") + "__webview__".length();
            // Takes the text after the first marker and removes the fragment, then the query. For
            // example, ".../__webview__/home/index.html?x=1#top" gives "/home/index.html",
            // resolved under getWebViewPath.
            String localFile = stripQuery(url.substring(index).split("#", 2)[0]);
            String basePath = uniContext.getExtraEnv().getWebViewPath();
            File file = new File(basePath, localFile);
            // Served as text/html whatever the extension. An unsafe path or a non-file falls
            // through to the checks below.
            if(isSafePath(localFile) && file.isFile()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    WebResourceResponse response = new WebResourceResponse("text/html", "UTF-8", fileInputStream);
                    return response;
                } catch (FileNotFoundException e) {
                    // isFile was just checked, so this is reached only if opening still fails; the
                    // exception is rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }

        // 动态主题注入脚本
        if(url.endsWith("dynamic-theme-inject.js")) {
            // Matches by suffix, so any path ending in this name is answered from platform config
            // rather than from disk.
            WebResourceResponse response = buildScriptResponse("dynamic-theme-inject.js", uniContext.getId(), (uniContext.getExtras() != null ? uniContext.getExtras().getString("extraId", "") : ""));
            return response;
        }

        // Substring test on the mini-app host or the thingfile scheme anywhere in the URL.
        if(url.contains("thing.miniapp.com") || url.contains("thingfile://")) {
            return loadThingFile(Uri.parse(url));
        }

        return null;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // 重载请求代理，实现本地资源拦截
        WebResourceResponse response = interceptLocalRequest(request.getUrl().toString());
        return response == null ? super.shouldInterceptRequest(view, request): response;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        hasError = true;
        sendWebError(webView, failingUrl, "errorCode: " + errorCode + ", detail: " + description, String.valueOf(errorCode));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from loading the URL itself.
        if(handleExternalUri(request.getUrl())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    private boolean handleExternalUri(Uri uri) {
        if(uri == null) {
            return false;
        }

        // When the domain check reports a supported type for the host, the URL is consumed without
        // loading or launching anything.
        if(DomainCheckUtils.isTypeSupported(DomainCheckUtils.checkDomainAccess(null, null, uri.getHost(), 2))) {
            return true;
        }

        // 兼容 Intent.URI_INTENT_SCHEME
        if (uri.toString().startsWith("intent://")) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                restrictToBrowsable(intent);
                getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 兼容 Intent.URI_ANDROID_APP_SCHEME
        if (uri.toString().startsWith("android-app://")) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_ANDROID_APP_SCHEME);
                restrictToBrowsable(intent);
                getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String schemeUri  = uri.getScheme();

        // Any other non-empty scheme outside this list goes to the system through ACTION_VIEW; for
        // example "tel:123" is opened externally and true is returned.
        if (!TextUtils.isEmpty(schemeUri) &&
                !schemeUri.equals("http") &&
                !schemeUri.equals("https") &&
                !schemeUri.equals("fenriRa") &&
                !schemeUri.equals(getAppScheme()) &&
                !schemeUri.equals("about") &&
                !schemeUri.equals("file")
        ) {
            openOtherScheme(uri);
            return true;
        }

        return false;
    }

    private void restrictToBrowsable(Intent intent) {
        // With the BROWSABLE category and the explicit component and selector cleared, the intent
        // resolves only to activities that accept browsable intents.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }

    private void openOtherScheme(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            final Context context = getContext();
            Intent finalIntent = intent;
            // NEW_TASK lets startActivity work when the context is not an Activity; finalIntent is
            // the same object as intent.
            finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Launch failures, including a null Context, are swallowed, and the caller still
            // returns true.
            new StringBuilder().append("startOtherScheme error=").append(e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        if(handleExternalUri(Uri.parse(uri))) {
            return true;
        }
        Uri parsedUri = Uri.parse(uri);
        String scheme = parsedUri.getScheme();
        // Reached only when handleExternalUri declined, so http and https pass this test and
        // produce an onChange event with the raw URL before default handling; the
        // WebResourceRequest overload sends no such event.
        if (!TextUtils.isEmpty(scheme) &&
                !scheme.equals("fenriRa") &&
                !scheme.equals(getAppScheme()) &&
                !scheme.equals("about") &&
                !scheme.equals("file")
        ) {
            Map<String, Object> data = new HashMap<>(8);
            data.put("url", uri);
            webView.sendEvent("onChange", data);
        }

        return super.shouldOverrideUrlLoading(view, uri);
    }

}
