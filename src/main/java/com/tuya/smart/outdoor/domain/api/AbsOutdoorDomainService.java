/*
 * Empty abstract MicroService subclass that marks the outdoor domain service type.
 */
package com.tuya.smart.outdoor.domain.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsOutdoorDomainService extends MicroService {
}
