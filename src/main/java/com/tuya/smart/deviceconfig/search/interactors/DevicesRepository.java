/*
 * Data source contract: it answers whether search is supported and fetches one keyword-filtered
 * page of devices, reporting results asynchronously through callbacks.
 */
package com.tuya.smart.deviceconfig.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface DevicesRepository {

    void checkSupportSearch(SupportSearchCallback listener);

    /**
     * pageNo selects the page and pageSize the number of rows. The listener gets either onSuccess
     * with the page or onError.
     */
    void getDevicesList(String keyWord, int pageNo, int pageSize, GetDevicesListCallback listener);

    interface SupportSearchCallback {

        void onResult(boolean result);

    }

    interface GetDevicesListCallback {

        void onSuccess(PageDevicesBean pagerDevicesBean);

        void onError();

    }

}
