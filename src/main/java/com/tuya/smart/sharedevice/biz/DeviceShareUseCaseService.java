/*
 * Supplies the device-share use case to its abstract base service, building a new
 * DeviceShareUseCaseImpl on each getUseCase call instead of keeping one.
 */
package com.tuya.smart.sharedevice.biz;

import com.tuya.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;

import unnamed.DeviceShareUseCaseImpl;

public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {

    @Override
    public IDeviceShareUseCase getUseCase() {
        return new DeviceShareUseCaseImpl();
    }
}
