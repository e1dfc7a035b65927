package com.tuya.smart.activator.config.api;

import com.calverex.smart.api.service.MicroService;

/**
 * wifi 设备配网
 *
 */
public abstract class TyActivatorWifiOperateService extends MicroService implements ITyWifiOperate {
}
