/*
 * Abstract micro-service that hands out a device-share use case object.
 */
package com.tuya.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceShareUseCaseService extends MicroService {
    public abstract IDeviceShareUseCase getUseCase();
}
