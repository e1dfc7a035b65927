/*
 * Runs the device-configuration web page. super.onCreate sets up the browser first, then a
 * ConfigDeviceWebPresenter is created with this activity as its view. The presenter reaches the
 * page through getWebView, which returns the inherited mWebView.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;
import com.syteno.stencil.base.activity.BrowserActivity;

import unnamed.ConfigDeviceWebPresenter;

public class ConfigDeviceWebViewActivity extends BrowserActivity implements IConfigDeviceWebViewView {

    private static final String TAG = "ConfigDeviceWebViewActivity";
    private ConfigDeviceWebPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new ConfigDeviceWebPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the browser's own teardown.
        mPresenter.onDestroy();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
