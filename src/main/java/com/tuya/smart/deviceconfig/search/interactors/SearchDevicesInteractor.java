/*
 * Same operations as the repository: a support check and a paged keyword search. Results come back
 * through this interface's own callbacks.
 */
package com.tuya.smart.deviceconfig.search.interactors;

import com.tuya.smart.deviceconfig.search.bean.PageDevicesBean;

public interface SearchDevicesInteractor {

    void checkSupportSearch(SupportSearchCallback listener);

    /**
     * The outcome is delivered to the listener as onSuccess with one page, or as onError.
     */
    void getDevicesList(String keyWord, int pageNo, int pageSize, GetDevicesListListener listener);

    interface SupportSearchCallback {

        void onResult(boolean result);

    }

    interface GetDevicesListListener {

        void onSuccess(PageDevicesBean pagerDevicesBean);

        void onError();

    }

}
