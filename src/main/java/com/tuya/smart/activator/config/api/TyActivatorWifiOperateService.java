package com.tuya.smart.activator.config.api;

import unnamed.BaseService;

/**
 * wifi 设备配网
 *
 */
public abstract class TyActivatorWifiOperateService extends BaseService implements ITyWifiOperate {
}
