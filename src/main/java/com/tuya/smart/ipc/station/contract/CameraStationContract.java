/*
 * Declares the callbacks a camera station screen must implement: sub-device lists and covers,
 * alert siren state and siren enablement, title, messages, loading and finish. The model interface
 * declares no methods.
 */
package com.tuya.smart.ipc.station.contract;

import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contracts for Camera Station module.
 */
public interface CameraStationContract {

    interface ICameraStationView {

        void showSubDeviceCovers(ArrayList<SubDeviceCoverBean> covers);

        void refreshView();

        void showSubDevices(List<DeviceBean> sub);

        void updateAlertSirenState(boolean on);

        void showMessage(String message);

        void showLoading();

        void hideLoading();

        void finish();

        void updateTitle(String title);

        void setSirenEnabled(boolean enabled);
    }

    interface ICameraStationModel {

    }
}
