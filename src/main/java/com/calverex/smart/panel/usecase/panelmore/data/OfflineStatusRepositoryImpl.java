/*
 * Each cloud call is wrapped in an Observable that emits exactly one Response and then completes.
 * A cloud failure therefore arrives as a value, with success false and the cloud's error code and
 * message, rather than through onError. Observable.create starts the cloud call when something
 * subscribes, not when the method is called, so every subscription makes a call of its own. The
 * emit helper serves the three OfflineBusiness calls and shapes their raw data through a Mapper.
 * The switch update uses its own callback of the same form, and onDestroy releases both business
 * objects that all calls share.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;
import com.calverex.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.business.PanelMoreDeviceBusiness;
import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * A device's offline reminder in the cloud, on the app's offline reminder calls (OfflineBusiness) and
 * the panel-more page's switch (PanelMoreDeviceBusiness.updateNotifySwitch): each call is one answer.
 */
public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {

    private final OfflineBusiness offlineBusiness = new OfflineBusiness();
    private final PanelMoreDeviceBusiness panelMoreBusiness = new PanelMoreDeviceBusiness();

    /**
     * Builds a listener that ends the emitter after one answer: success maps the raw data into the
     * result, while failure leaves the result null and carries the response's error code and
     * message.
     */
    private static <T, R> Business.ResultListener<T> emit(ObservableEmitter<Response<R>> emitter, Mapper<T, R> mapper) {
        return new Business.ResultListener<T>() {
            @Override
            public void onSuccess(BusinessResponse response, T data, String apiName) {
                emitter.onNext(new Response<>(true, mapper.map(data), null, null));
                emitter.onComplete();
            }

            @Override
            public void onFailure(BusinessResponse response, T data, String apiName) {
                emitter.onNext(new Response<>(false, null, response.getErrorCode(), response.getErrorMsg()));
                emitter.onComplete();
            }
        };
    }

    /**
     * Turns a call's raw data into the Response's result; each mapper below also decides what null
     * or empty data becomes.
     */
    private interface Mapper<T, R> {
        R map(T value);
    }

    @Override
    public Observable<Response<Boolean>> getOffLineStatus(String devId) {
        // The reminder counts as enabled only when the list has at least one entry and its first
        // entry is enabled. A null or empty list still answers success with false, the same answer
        // as a reminder that is switched off.
        return Observable.create(emitter -> offlineBusiness.getDeviceOfflineReminderState(devId,
                OfflineStatusRepositoryImpl.<ArrayList<OffLineStatusBean>, Boolean>emit(emitter,
                        list -> list != null && !list.isEmpty() && list.get(0).isEnabled())));
    }

    @Override
    public Observable<Response<String>> getOffLineWarnText() {
        // A null text answers success with a null result, so a subscriber must accept null even on
        // success.
        return Observable.create(emitter -> offlineBusiness.getOffLineWarnText(
                OfflineStatusRepositoryImpl.<OffLineWarnText, String>emit(emitter,
                        text -> text == null ? null : text.getOfflineSwitchRemind())));
    }

    @Override
    public Observable<Response<UpdateOffLineBean>> updateOffLineStatus(String devId, boolean warnStatus) {
        // Goes through the panel-more switch call with the offline-reminder type instead of
        // OfflineBusiness, and passes its result on unmapped.
        return Observable.create(emitter -> panelMoreBusiness.updateNotifySwitch(devId, warnStatus,
                PanelMoreUseCaseManager.SwitchType.OFFLINE_REMIND, new ITuyaResultCallback<UpdateOffLineBean>() {
                    @Override
                    public void onSuccess(UpdateOffLineBean result) {
                        emitter.onNext(new Response<>(true, result, null, null));
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.onNext(new Response<>(false, null, errorCode, errorMessage));
                        emitter.onComplete();
                    }
                }));
    }

    @Override
    public Observable<Response<Boolean>> isSupportOffLine(String devId) {
        // A null bean counts as not supported and is answered as success with false.
        return Observable.create(emitter -> offlineBusiness.isDeviceSupportOfflineReminder(devId,
                OfflineStatusRepositoryImpl.<IsSupportOffLineBean, Boolean>emit(emitter,
                        bean -> bean != null && bean.isOfflineReminder())));
    }

    @Override
    public void onDestroy() {
        // Both business objects are shared by every call above, so this ends the work of all of
        // them together.
        offlineBusiness.onDestroy();
        panelMoreBusiness.onDestroy();
    }
}
