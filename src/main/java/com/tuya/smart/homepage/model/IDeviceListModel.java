package com.tuya.smart.homepage.model;

/**
 * 设备数据列表服务
 */

public interface IDeviceListModel {


}
