package com.tuya.smart.activator.config.api;

import unnamed.BaseService;

/**
 * Service base class that exposes ITyDiscover through BaseService.
 */
public abstract class TyDeviceDiscoverService extends BaseService implements ITyDiscover {
}
