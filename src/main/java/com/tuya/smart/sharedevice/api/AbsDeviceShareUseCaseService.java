package com.tuya.smart.sharedevice.api;

import unnamed.BaseService;

/**
 * Service that supplies the device-share use case.
 */
public abstract class AbsDeviceShareUseCaseService extends BaseService {
    public abstract IDeviceShareUseCase getUseCase();
}
