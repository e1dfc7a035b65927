/*
 * Declares the callbacks a device-search view receives: a loaded page, loading-state changes and
 * failure.
 */
package com.tuya.smart.activator.device.list.search.view;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface ISearchDevicesView {
    void onDevicesLoaded(PageDevicesBean pageDevicesBean);
    void setLoadingState(boolean loadingState);
    void onLoadFailed();
}
