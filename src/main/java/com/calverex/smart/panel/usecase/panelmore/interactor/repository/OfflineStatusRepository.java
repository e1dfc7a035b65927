/*
 * Declares the reactive data source for a device's offline warning: every query method returns an
 * RxJava Observable of a Response wrapper, and onDestroy lets an implementation release its
 * resources.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

public interface OfflineStatusRepository {


    Observable<Response<Boolean>> getOffLineStatus(String devId);

    Observable<Response<String>> getOffLineWarnText();

    Observable<Response<UpdateOffLineBean>> updateOffLineStatus(String devId, boolean warnStatus);

    Observable<Response<Boolean>> isSupportOffLine(String devId);

    void onDestroy();
}
