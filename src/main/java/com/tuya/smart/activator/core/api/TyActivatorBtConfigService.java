/*
 * Declares an abstract MicroService whose subclasses connect to the device described by a
 * DeviceBean and report the outcome through an IbtConnectListener.
 */
package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import com.calverex.smart.api.service.MicroService;

public abstract class TyActivatorBtConfigService extends MicroService {

    /**
     * Wireless Connected
     */
    public abstract void connect(DeviceBean deviceBean, IbtConnectListener connectListener);
}
