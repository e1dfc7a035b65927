package com.tuya.smart.activator.config.api;

import com.calverex.smart.api.service.MicroService;

/**
 * Service base class that exposes ITyActivator through MicroService.
 */
public abstract class TyDeviceActivatorService extends MicroService implements ITyActivator {
}
