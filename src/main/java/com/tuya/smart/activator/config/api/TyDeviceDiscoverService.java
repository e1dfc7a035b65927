package com.tuya.smart.activator.config.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Service base class that exposes ITyDiscover through MicroService.
 */
public abstract class TyDeviceDiscoverService extends MicroService implements ITyDiscover {
}
