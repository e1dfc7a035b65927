/*
 * Chrome client for a layered WebView that reroutes new-window requests, shows full-screen custom
 * views inside the host view, grants web permissions by origin and reports one load event.
 * onCreateWindow takes the link from the hit test and passes it to handleTargetBlankUrl. If there
 * is no link, it supplies a throwaway WebView whose first navigation is caught, forwarded to the
 * same handler and then destroyed. handleTargetBlankUrl sends web and in-app schemes to the app's
 * router and every other scheme to the system. onShowCustomView and onHideCustomView share
 * customView and customViewCallback, and progress updates are passed on to the host view.
 */
package com.calverex.smart.plugin.tunidlwebviewmanager.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerExtensionKt;
import com.calverex.smart.plugin.tunidlwebviewmanager.R;
import com.calverex.smart.plugin.tunidlwebviewmanager.view.DiffLayerWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DFChromeClient extends WebChromeClient {
    private final DiffLayerWebView webView;
    private final DFWebViewClient webViewClient;
    /**
     * Set once the page first reaches 100% progress, so the load event fires only once in this
     * client's lifetime, even across later navigations.
     */
    private boolean loadReported = false;

    public DFChromeClient(DiffLayerWebView view, DFWebViewClient wvClient) {
        webView = view;
        webViewClient = wvClient;
    }

    /**
     * Reads the app's own scheme from resources, and returns an empty string when the context is
     * null.
     */
    private String getAppScheme(Context context) {
        if (context != null) {
            return context.getString(R.string.appScheme);
        }
        return "";
    }

    /**
     * 创建并返回一个配置了拦截逻辑的新WebView
     */
    @NonNull
    private WebView createInterceptWebView(WebView sourceView) {
        // 创建新的WebView
        WebView newWebView = new WebView(sourceView.getContext());

        // 设置WebViewClient来拦截新窗口中的页面加载
        newWebView.setWebViewClient(new WebViewClient() {
            // Fires when the popup starts loading, which also catches navigations that never reach
            // shouldOverrideUrlLoading. The view is destroyed right after the URL is handed off.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // 处理获取到的URL
                handleTargetBlankUrl(view.getContext(), url);

                // 销毁这个临时WebView
                view.destroy();
            }

            // String overload, which older WebView versions still call.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                GZLLog.debug("DFChromeClient", "shouldOverrideUrlLoading (String) - Intercepted URL: " + url);
                handleTargetBlankUrl(view.getContext(), url);
                // 销毁临时WebView
                view.destroy();
                // Returning true stops the temporary view from loading the page itself.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 获取拦截到的URL
                String interceptedUrl = request.getUrl().toString();
                handleTargetBlankUrl(view.getContext(), interceptedUrl);
                // 销毁临时WebView
                view.destroy();
                return true;
            }
        });

        return newWebView;
    }

    /**
     * 处理target="_blank"链接的通用方法
     *
     * @param context 上下文
     * @param url     要处理的URL
     */
    private void handleTargetBlankUrl(Context context, String url) {
        // Null or empty URLs and a null context are logged and then ignored.
        if (url == null || url.isEmpty() || context == null) {
            GZLLog.error("DFChromeClient", "handleTargetBlankUrl invalid parameters, url: " + url + ", context: " + context);
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();

            // A missing scheme, http, https, the "fenriRa" literal, the app scheme from resources,
            // about and file all go to the in-app opener. For example, "tel:123" has the scheme
            // tel, so it is sent to the system as an ACTION_VIEW intent.
            if(TextUtils.isEmpty(scheme) || (Objects.equals(scheme, "http") || Objects.equals(scheme, "https") || Objects.equals(scheme, "fenriRa") || Objects.equals(scheme, getAppScheme(context)) || Objects.equals(scheme, "about") || Objects.equals(scheme, "file"))){
                GZLWrapper.INSTANCE.openUrl(context, url);
            }else {
                // 其他协议交给系统打开
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as no app handling the intent, is logged as a warning and
            // swallowed.
            GZLLog.warn("DFChromeClient", "handleTargetBlankUrl Error processing URL: " + url + ", error: " + e.getMessage());
        }
    }

    /**
     * This method is called by webview when window.open is called by JS
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false tells WebView that no window was created.
        if (view == null || webView == null || resultMsg == null) {
            return false;
        }

        try {
            // 获取点击目标的URL
            WebView.HitTestResult result = view.getHitTestResult();
            // getExtra holds the link target when the hit test lands on an anchor, and empty
            // strings are treated like null.
            String url = result.getExtra();
            url = (url == null || url.isEmpty()) ? null : url;
            if (url != null) {
                // 如果获取到URL，直接处理，不使用WebViewClient拦截
                GZLLog.debug("DFChromeClient", "onCreateWindow - Handling URL directly: " + url);
                handleTargetBlankUrl(view.getContext(), url);
            } else {
                // 如果无法获取URL，使用WebViewClient拦截机制作为后备方案
                GZLLog.debug("DFChromeClient", "onCreateWindow - URL not found, creating new WebView to intercept");
                WebView newWebView = createInterceptWebView(view);

                // Create dynamically a new webview to handle the intercept
                WebView.WebViewTransport wvTransport = (WebView.WebViewTransport) resultMsg.obj;
                if (wvTransport != null) {
                    wvTransport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                }
            }

            // Returns true even when the transport is null and no view was attached.
            return true;

        } catch (Exception e) {
            GZLLog.warn("DFChromeClient", "onCreateWindow Error: " + e.getMessage());
        }

        return false;
    }

    @Override
    public void onHideCustomView() {
        // The full-screen view is removed, and its callback notified and cleared, only when the
        // host view is a ViewGroup.
        super.onHideCustomView();
        if (webView.getView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) webView.getView();
            viewGroup.removeView(customView);
            customView = null;
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // 仅小程序自身页面（https://thing.miniapp.com）可获得摄像头、麦克风等权限，其他来源一律拒绝
        Uri origin = request.getOrigin();
        // Both the scheme and the host must match exactly, and a null origin is denied.
        if (origin != null && "https".equals(origin.getScheme()) && "thing.miniapp.com".equals(origin.getHost())) {
            // All requested resources are granted together.
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int l) {
        super.onProgressChanged(webView, l);
        // Every progress value is passed to the host view before the one-time load check.
        this.webView.setProgress(l);
        if (!loadReported && l == 100) {
            loadReported = true;
            Map<String, String> params = new HashMap<>(4);
            // The event payload carries the page URL under "src", taken from the WebView
            // parameter, and that URL may be null.
            params.put("src", webView.getUrl());
            DiffLayerExtensionKt.e(this.webView, this.webView.getThingUniContext(), "load", params);
        }


    }

    /**
     * The view currently shown full screen and the callback to notify when it goes away. Both are
     * null when nothing is shown.
     */
    private View customView;
    private CustomViewCallback customViewCallback;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // If an earlier view is still registered, its callback is told that it was hidden, and
        // this call returns without adding the new view. So a second show request ends the first.
        if (null != customViewCallback) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
            return;
        }
        if (webView.getView() instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) webView.getView();
            // The custom view is added on top of the host view's children, and nothing changes if
            // the host is not a ViewGroup.
            viewGroup.addView(view);
            this.customView = view;
            this.customViewCallback = callback;
        }
    }

}
