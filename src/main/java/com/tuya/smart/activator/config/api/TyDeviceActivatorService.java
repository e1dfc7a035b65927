package com.tuya.smart.activator.config.api;

import unnamed.BaseService;

/**
 * Service base class that exposes ITyActivator through BaseService.
 */
public abstract class TyDeviceActivatorService extends BaseService implements ITyActivator {
}
