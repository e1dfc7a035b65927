package com.tuya.smart.activator.core.api;

import com.tuya.smart.activator.core.api.callback.IbtConnectListener;
import com.calverex.smart.sdk.bean.DeviceBean;

import unnamed.BaseBtConfigService;

/**
 * Abstract Bluetooth config service; subclasses add the connect step on top of the base service.
 */
public abstract class TyActivatorBtConfigService extends BaseBtConfigService {

    /**
     * Wireless Connected
     */
    public abstract void connect(DeviceBean deviceBean, IbtConnectListener connectListener);
}
