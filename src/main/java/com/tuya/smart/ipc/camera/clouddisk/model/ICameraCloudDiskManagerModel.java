/*
 * Declares the manager model's load, device selection by id, and teardown operations.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

public interface ICameraCloudDiskManagerModel {
    void loadData();

    void onDestroy();

    void selectDevice(String deviceId);
}
