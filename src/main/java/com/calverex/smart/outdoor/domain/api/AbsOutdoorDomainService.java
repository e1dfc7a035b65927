package com.calverex.smart.outdoor.domain.api;

import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase;

/**
 * The outdoor domain service under the newest package (looked up by this class's name): the older
 * marker type with the device manager use case that its callers ask for.
 */
public abstract class AbsOutdoorDomainService extends com.tuya.smart.outdoor.domain.api.AbsOutdoorDomainService {
    public abstract IOutdoorDeviceManagerUseCase getDeviceManagerUseCase();
}
