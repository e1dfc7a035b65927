/*
 * Defines a station storage overview: the model starts checks, loads info and is released in
 * onDestroy, and the view shows the storage type and usage as ints.
 */
package com.calverex.smart.ipc.station.contract;

public interface CameraStationStorageContract {
    interface ICameraStationStorageModel {
        void startStorageCheck();

        void loadStorageInfo();

        void onDestroy();
    }

    interface ICameraStationStorageView {
        void showStorageType(int type);

        void showStorageUsage(int usage);
    }
}
