package com.calverex.smart.ipc.camera.clouddisk.model;

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean;

/**
 * @description: 云服务管理Model
 */
public interface ICameraCloudDiskModel {
    /**
     * 获取云服务设备状态
     */
    void requestCloudDiskStatus();

    /**
     * 获取云大厅存储服务
     */
    void requestCloudStorageService();

    /**
     * 设置云存储设备属性
     */
    void setSubIdOpenStatus(DiskSubIdPropertyBean diskSubIdPropertyBean, boolean lastStatus);

    /**
     * 刷新云存储数据
     */
    void refreshCloudDisk();

    /**
     * 获取云存储url
     */
    void getCloudStorageUrl();
}
