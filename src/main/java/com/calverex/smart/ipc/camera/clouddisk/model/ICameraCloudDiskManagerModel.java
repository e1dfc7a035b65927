/*
 * Declares the model contract for loading cloud disk property (per node) and capacity data, plus
 * teardown.
 */
package com.calverex.smart.ipc.camera.clouddisk.model;

/**
 * @description: 云服务管理Model
 */
public interface ICameraCloudDiskManagerModel {
    /**
     * 请求云存储属性信息
     */
    void requestCloudDiskProperty(String nodeId);

    /**
     * 请求云存储容量信息
     */
    void requestCloudDiskCapacity();

    void onDestroy();
}
