/*
 * Defines a storage-selection screen. The model says whether selection is possible and applies an
 * int option. The view redraws the options and marks the selected one.
 */
package com.calverex.smart.ipc.station.contract;

public interface CameraStationDeviceStorageSelectContract {
    interface ICameraStationDeviceStorageSelectModel {

        boolean isStorageSelectable();

        void selectStorage(int operate);

        void onDestroy();
    }

    interface ICameraStationDeviceStorageSelectView {
        void refreshStorageOptions();

        void setSelectedStorage(int storage);
    }
}
