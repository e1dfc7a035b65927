/*
 * MVP view contract whose one member hands its WebView to callers.
 */
package com.tuya.smart.deviceconfig.base.contract;

import android.webkit.WebView;

import com.calverex.smart.android.mvp.view.IView;

public interface IConfigDeviceWebViewView extends IView {

    WebView getWebView();

}
