package com.calverex.smart.webcontainer_api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;

/**
 * Told of a web page's loading steps in the web container: start, finish and the errors.
 */
public interface UrlActiveListener {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onRenderProcessGone(RenderProcessGoneDetail detail);

    void onReceivedSslError(SslErrorHandler handler, SslError error);
}
