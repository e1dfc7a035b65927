/*
 * Defines the two sides of the station SD card screen. The model, which
 * CameraStationDeviceStorageModel implements, checks readiness and format state and issues report,
 * format, stop and unmount commands. The view shows SD card info, format start, success and
 * failure, an empty state, and refreshes.
 */
package com.calverex.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

public interface CameraStationDeviceStorageContract {
    /**
     * Extends IPanelModel, so an implementer must also provide that interface's members, as the
     * shown implementation does with isConnect, isInitCamera and onDestroy.
     */
    interface ICameraStationDeviceStorageModel extends IPanelModel {
        boolean isSdCardReady();

        void enableSdStatusReport(int delay);

        void disableSdStatusReport(int delay);

        boolean isSdFormatting();

        void stopSdCardFormat();

        void format(int delay);

        void unmountSdCard(int delay);
    }

    interface ICameraStationDeviceStorageView {
        void showLoading();

        void hideLoading();

        void showSdCardInfo(CameraSDInfoBean cameraSDInfoBean);

        void onFormatStart();

        void onFormatSuccess();

        void onFormatFailure();

        void showStorageEmpty();

        void refreshStorageList();

        void refreshStorageView();

        void finish();
    }
}
