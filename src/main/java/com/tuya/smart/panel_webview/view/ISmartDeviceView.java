/*
 * View contract for a panel web screen: its presenter toggles loading, sets the title, device info
 * with gateway online state and a URL, and the menu items and count, and reaches the hybrid web
 * view and panel device id through it.
 */
package com.tuya.smart.panel_webview.view;

import com.calverex.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;

public interface ISmartDeviceView extends IView {

    void setLoading(boolean progress);

    BrowserHybridWebView getWebView();

    void updateTitle(String title);

    void showDeviceInfo(String title,boolean isGwOnline,String url);

    void setMenuItems(ArrayList<GWDetailMenuBean> list);

    void setMenuCount(int count);

    /** (getDeviceId once: the platform's Context.getDeviceId, API 34, now takes that name.) */
    String getPanelDeviceId();
}
