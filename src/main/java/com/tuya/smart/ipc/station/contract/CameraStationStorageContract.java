/*
 * Declares a storage view that takes int status and usage values, and a model that loads storage,
 * refreshes its state and has an onDestroy hook.
 */
package com.tuya.smart.ipc.station.contract;

/**
 * Contracts for Camera Station Storage module.
 */
public interface CameraStationStorageContract {

    interface ICameraStationStorageView {

        void showStorageStatus(int schemaId);

        void showStorageUsage(int errorCode);
    }

    interface ICameraStationStorageModel {

        void loadStorage();

        void refreshStorageState();

        void onDestroy();
    }

}
