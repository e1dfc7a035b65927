/*
 * Pairs a device storage view with its model. The view reports storage info, empty, error,
 * not-found and the progress and result of a format. The model loads storage info, starts a
 * format, says whether formatting is underway, and takes int values for record, playback and
 * storage modes.
 */
package com.tuya.smart.ipc.station.contract;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;

/**
 * Contracts for Camera Station Device Storage module.
 */
public interface CameraStationDeviceStorageContract {

    interface ICameraStationDeviceStorageView {


        void showStorageInfo(CameraSDInfoBean cameraSDInfoBean);

        void showStorageEmpty();

        void showStorageError();

        void showFormatProgress();

        void showFormatSuccess();

        void showFormatFailure();

        void showLoading();

        void hideLoading();

        void finish();

        void showStorageNotFound();
    }

    interface ICameraStationDeviceStorageModel extends IPanelModel {

        void setRecordDuration(int i);

        void setPlaybackMode(int schemaId);

        void loadStorageInfo();

        void format(int mode);

        boolean isFormatting();

        void setStorageMode(int storageMode);

    }

}
