/*
 * Declares fetching one page of devices matching a keyword, with a listener that receives either
 * the resulting page bean or an error.
 */
package com.tuya.smart.activator.device.list.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface SearchDevicesInteractor {

    void getDevicesList(final String keyword, final int pageNo, final int pageSize, final GetDevicesListListener listener);

    interface SupportSearchCallback {
    }

    interface GetDevicesListListener {
        void onSuccess(PageDevicesBean pageDevicesBean);
        void onError();
    }
}
