/*
 * View contract extending IView whose only job is to hand out its WebView.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.webkit.WebView;

import com.calverex.smart.android.mvp.view.IView;

public interface IConfigDeviceWebViewView extends IView {
    WebView getWebView();
}
