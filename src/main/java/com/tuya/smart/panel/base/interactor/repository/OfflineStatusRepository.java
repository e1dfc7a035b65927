/*
 * Reactive counterpart of the offline operations, where each query returns an RxJava Observable of
 * a Response wrapper and yields nothing until subscribed to. clearOfflineCache is the only member
 * returning nothing.
 */
package com.tuya.smart.panel.base.interactor.repository;

import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

public interface OfflineStatusRepository {

    Observable<Response<Boolean>> isOfflineSupported(String devId);

    Observable<Response<Boolean>> getOfflineStatus(String devId);
    Observable<Response<String>> getOfflineDeviceIds();

    Observable<Response<UpdateOffLineBean>> updateOfflineStatus(
            String devId, boolean isOnline);

    void clearOfflineCache();
}
