/*
 * Callback-style contract for reading a device's offline-warning status, setting it, and checking
 * whether the device supports it. Each call reports its answer through its own nested listener
 * instead of through a return value.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

public interface OffLineInteractor {


    void updateOffLineStatus(String devId, boolean status, UpdateOfflineStatusListener listener);

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void isSupportOffLine(String devId, IsSupportOffLineCallback callback);

    interface OffLineStatusCallback {
        void onOffLineStatus(boolean offLineStatus);
    }

    interface IsSupportOffLineCallback {
        void onSupportResult(boolean isSupport);
    }

    interface UpdateOfflineStatusListener {

        /**
         * The update listener has two hooks: a plain boolean outcome, and a success that carries
         * the new status and text.
         */
        void onUpdateResult(boolean result);

        void onUpdateSuccess(UpdateOffLineBean updateOffLineBean);

    }
}
