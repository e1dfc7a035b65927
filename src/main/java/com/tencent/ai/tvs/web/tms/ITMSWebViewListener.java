/*
 * Callback contract for a TMS web view: page start, finish, progress, title, load-error and
 * SSL-error events, file-chooser requests, and named JavaScript messages carrying JSON. It also
 * provides two request-interception hooks and a cleared notification.
 */
package com.tencent.ai.tvs.web.tms;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONObject;

public interface ITMSWebViewListener {
    void onPageStarted(WebView webView, String url, Bitmap favicon);
    void onPageFinished(WebView webView, String url);
    void onProgressChanged(WebView webView, int newProgress);
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType);
    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    boolean handleJsMessage(String name, JSONObject jsonData);
    void onReceivedTitle(WebView webView, String s);
    boolean shouldOverrideUrlLoading(WebView webView, String s);
    /**
     * Interception by URL string only. The next method receives the full WebResourceRequest
     * instead.
     */
    WebResourceResponse shouldInterceptUrl(WebView webView, String s);
    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);
    void onCleared();
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
