/*
 * Abstract service base for Bluetooth bonding: a subclass starts pairing for a device and reports
 * the outcome to the given listener.
 */
package com.tuya.smart.activator.core.api.service;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.api.service.MicroService;

public abstract class TyActivatorBtConfigService extends MicroService {

    abstract public void connectBluetooth(DeviceBean deviceBean, final IbtConnectListener listener);

}
