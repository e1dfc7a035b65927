/*
 * Passes each loading step of the page on to its container and its URL listeners: start, finish, a
 * main-frame error, a certificate error, or the loss of the page's renderer. Listeners are
 * gathered anew on each event, the one set here first and then the web container service's, so
 * listeners added to the service later still hear the next event.
 */
package com.calverex.smart.jsbridge.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.runtime.ContainerInstance;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.jsbridge.utils.WebLog;
import com.calverex.smart.webcontainer_api.UrlActiveListener;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the page's container and the URL listeners (the one set here and the web container
 * service's) of each loading step; web links stay in the page, other schemes go to the app that
 * handles them.
 */
public class ThingWebViewClient extends WebViewClient {

    protected final HybridContext hybridContext;

    private UrlActiveListener urlActiveListener;

    public ThingWebViewClient(HybridContext hybridContext) {
        this.hybridContext = hybridContext;
    }

    public void setUrlActiveListener(UrlActiveListener urlActiveListener) {
        this.urlActiveListener = urlActiveListener;
    }

    private List<UrlActiveListener> listeners() {
        List<UrlActiveListener> list = new ArrayList<>();
        if (urlActiveListener != null) {
            list.add(urlActiveListener);
        }
        // The service is looked up by its class name; with no service manager or service, only the
        // listener set here is used.
        WebContainerService service = MicroContext.getServiceManager() == null ? null
                : (WebContainerService) MicroContext.getServiceManager().getService(WebContainerService.class.getName());
        if (service != null && service.getUrlActiveListeners() != null) {
            list.addAll(service.getUrlActiveListeners());
        }
        return list;
    }

    private ContainerInstance container() {
        // Null when there is no context or container, so each caller checks it first.
        return hybridContext == null ? null : hybridContext.getContainer();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The newer overload goes through the string one, so both follow one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // Returning false lets the WebView load the link itself; any other scheme, such as tel:,
        // goes to the app that claims it.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "about".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The view's context need not be an activity, and starting an activity from another
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WebLog.log("no app for " + url);
        }
        // True even when no app took the link, so the WebView never tries to load a scheme it
        // can't show.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebLog.log("page started: " + url);
        if (container() != null) {
            container().onPageStarted(url);
        }
        for (UrlActiveListener listener : listeners()) {
            listener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebLog.log("page finished: " + url);
        if (container() != null) {
            container().onPageFinished(url);
        }
        for (UrlActiveListener listener : listeners()) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A failed image or script doesn't switch the page to its error view; only the page itself
        // does.
        if (request.isForMainFrame()) {
            onMainFrameError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From M on, the platform calls the newer overload, whose super call reaches this one for
        // the main frame, so the version check keeps the error from being reported twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onMainFrameError(errorCode, description, failingUrl);
        }
    }

    private void onMainFrameError(int errorCode, String description, String failingUrl) {
        WebLog.log("page error " + errorCode + " " + description + ": " + failingUrl);
        if (container() != null) {
            container().showError();
        }
        for (UrlActiveListener listener : listeners()) {
            listener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * A page with a bad certificate is not loaded.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Listeners get the handler after it has already been cancelled.
        handler.cancel();
        if (container() != null) {
            container().showError();
        }
        for (UrlActiveListener listener : listeners()) {
            listener.onReceivedSslError(handler, error);
        }
    }

    /**
     * The page's renderer is gone: the page shows its error view instead of taking the app down.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (container() != null) {
            container().showError();
        }
        for (UrlActiveListener listener : listeners()) {
            listener.onRenderProcessGone(detail);
        }
        // True marks the loss as handled; the WebView itself is dead and can't be used to load
        // again.
        return true;
    }
}
