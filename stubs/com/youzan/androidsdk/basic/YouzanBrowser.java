// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * A web view for shop pages. It keeps the events that the app subscribes; with no shop pages
 * here only the page-loaded event is raised (by the web view's progress).
 */
public class YouzanBrowser extends WebView {
    private final List<Event> events = new ArrayList<>();

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    for (Event event : events) {
                        if (event instanceof AbsStateEvent) {
                            ((AbsStateEvent) event).call(getContext());
                        }
                    }
                }
            }
        });
    }

    public YouzanBrowser subscribe(Event event) {
        events.add(event);
        return this;
    }

    public void sync(YouzanToken token) {
        YouzanSDK.sync(getContext(), token);
        reload();
    }

    /** Goes one page back; false when there is none. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Asks the page to share itself; the page answers with a share event, if it has one. */
    public void sharePage() {
        evaluateJavascript("window.YouzanJSBridge && window.YouzanJSBridge.trigger('share')", null);
    }

    /** Hands a picked file back to the page that asked for it. */
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }
}
