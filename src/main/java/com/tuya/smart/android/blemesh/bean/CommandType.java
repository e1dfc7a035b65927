/*
 * Integer codes, from 1001 to 1004, that name the kind of mesh command to send.
 */
package com.tuya.smart.android.blemesh.bean;

public @interface CommandType {
    int QUERY_SUBDEV_STATUS_BY_LOCAL = 1001;
    int PUBLISH_DPS = 1002;
    //设备恢复出厂设置
    int DEVICE_RESET = 1003;
    /**
     * 获取所有的蓝牙mesh设备，包括子设备和网关
     */
    int QUERY_ALL_MESH_DEV = 1004;
}
