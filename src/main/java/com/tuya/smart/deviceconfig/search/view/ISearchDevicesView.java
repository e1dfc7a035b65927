/*
 * Display callbacks: a page of devices, a loading flag, or an error.
 */
package com.tuya.smart.deviceconfig.search.view;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface ISearchDevicesView {

    void showDevices(PageDevicesBean devices);

    void showLoading(boolean isLoading);

    void showError();

}
