/*
 * Abstract microservice contract for starting a Bluetooth scan that reports to an OnScanListener,
 * and for stopping that scan.
 */
package com.tuya.smart.config.ble.api;

import com.calverex.smart.api.service.MicroService;

public abstract class BleConfigService extends MicroService {
    /**
     * 开始扫描
     *
     * @param supplementScanService 是否使用补充扫描方法
     */
    public abstract void scanDevices(boolean supplementScanService, OnScanListener scanListener);

    /**
     * 关闭蓝牙扫描
     */
    public abstract void stopScan();
}
