/*
 * Declares a paged device-list fetch by keyword, page number and page size, which answers through
 * a callback with either the page bean or an error.
 */
package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface DevicesRepository {

    void getDevicesList(final String keyword, final int pageNo, final int pageSize, final GetDevicesListCallback listener);

    interface SupportSearchCallback {
    }

    interface GetDevicesListCallback {
        void onSuccess(PageDevicesBean pageDevicesBean);

        void onError();
    }
}
