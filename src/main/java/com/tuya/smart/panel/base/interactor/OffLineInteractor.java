/*
 * Declares three callback-driven operations on a device keyed by its id: checking whether offline
 * handling is supported, reading its online state and updating that state. Results arrive as
 * booleans, and an update reports its success flag and, through a separate call, an
 * UpdateOffLineBean.
 */
package com.tuya.smart.panel.base.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

public interface OffLineInteractor {

    void checkOffLineSupport(String devId,
                                               IsSupportOffLineCallback callback);

    void getOffLineStatus(String devId, OffLineStatusCallback callback);

    void updateOffLineStatus(String devId,boolean isOnline, UpdateOfflineStatusListener listener);

    interface IsSupportOffLineCallback {
        void onResult(boolean isSupport);
    }

    interface OffLineStatusCallback {
        void onResult(boolean isOnline);
    }

    interface UpdateOfflineStatusListener {
        void onUpdateResult(boolean success);
        void onUpdated(UpdateOffLineBean bean);
    }
}
