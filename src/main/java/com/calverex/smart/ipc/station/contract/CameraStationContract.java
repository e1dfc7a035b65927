/*
 * Defines the model and view roles of the camera station screen. The view side covers lifecycle
 * checks, loading and error feedback, the sub-device and cover lists, refresh calls and four
 * enable toggles (alarm, record, siren, storage).
 */
package com.calverex.smart.ipc.station.contract;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public interface CameraStationContract {
    /**
     * Declares no methods, so an implementer takes on no obligations beyond the type itself.
     */
    interface ICameraStationModel {
    }

    interface ICameraStationView {
        void finish();

        boolean isFinishing();

        void showToast(@NonNull String msg);

        void showLoading();

        void hideLoading();

        void showSubDevices(List<DeviceBean> data);

        void showCovers(ArrayList<SubDeviceCoverBean> covers);

        void showErrorMessage(String msg);

        void refreshView();

        void refreshStatus();

        void setAlarmEnabled(boolean enabled);

        void setRecordEnabled(boolean enabled);

        void updateAlertSirenState(boolean enabled);

        void setStorageEnabled(boolean enabled);
    }
}
