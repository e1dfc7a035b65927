package com.tuya.smart.homepage.listener;

/**
 * description: 接收数据刷新
 */

public interface OnDeviceListUpdateListener {


}
