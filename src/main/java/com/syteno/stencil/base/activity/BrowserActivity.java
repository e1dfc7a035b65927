package com.syteno.stencil.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.syteno.stencil.component.webview.BrowserHybridWebView;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The older web screens' base: a web view that fills the screen (in a frame, browser_layout) and loads the intent's "Uri"
 * (its data first), under the "Title" extra. Subclasses reach the view as mWebView.
 */
public abstract class BrowserActivity extends BaseActivity {

    protected WebView mWebView;
    /** The same page as mWebView, under the name that the device web panel reads. */
    protected BrowserHybridWebView c;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = c = new BrowserHybridWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(enableFileAccess());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                onPageStart(url);
            }
        });
        // the web view fills a frame (browser_layout) that a help page pins its own bar into
        android.widget.RelativeLayout frame = new android.widget.RelativeLayout(this);
        frame.setId(com.tuya.smart.tuyaconfig.R.id.browser_layout);
        frame.addView(mWebView, new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** Whether the page may read local files; off unless a screen allows it. */
    public boolean enableFileAccess() {
        return false;
    }

    /** Told each time a page starts loading. */
    public void onPageStart(String url) {
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
