/*
 * Declares the cloud-disk model's operations: loading data and the disk list, refreshing disks,
 * fetching the storage URL, and switching one device on or off.
 */
package com.tuya.smart.ipc.camera.clouddisk.model;

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

public interface ICameraCloudDiskModel {

    void getCloudStorageUrl();

    void loadData();

    void loadDiskList();

    void refreshDisks();

    void updateDeviceSwitch(DiskSubIdPropertyBean diskSubIdPropertyBean, boolean open);
}
