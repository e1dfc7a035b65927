/*
 * Declares a view that shows a storage list for a CurrentStorageValue and can refresh it. The
 * matching model selects a storage, reports whether a selection exists, and has an onDestroy hook.
 */
package com.tuya.smart.ipc.station.contract;

import unnamed.CurrentStorageValue;

/**
 * Contracts for Camera Station Device Storage Select module.
 */
public interface CameraStationDeviceStorageSelectContract {

    interface ICameraStationDeviceStorageSelectView {
        void showStorageList(CurrentStorageValue deviceStorage);

        void refreshList();
    }

    interface ICameraStationDeviceStorageSelectModel {
        boolean hasSelection();

        void selectStorage(CurrentStorageValue deviceStorage);

        void onDestroy();
    }
}
