package com.calverex.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/**
 * A device's offline reminder: switching it on or off in the cloud.
 */
public interface OffLineInteractor {

    void updateOffLineStatus(String devId, boolean status, UpdateOfflineStatusListener listener);

    void onDestroy();

    interface UpdateOfflineStatusListener {
        /** The switch was not changed; status is the state that was asked for. */
        void onUpdateFailure(boolean status);

        void onUpdateSuccess(UpdateOffLineBean updateOffLineBean);
    }
}
