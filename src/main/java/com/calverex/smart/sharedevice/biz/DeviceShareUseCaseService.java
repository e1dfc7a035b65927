/*
 * Supplies an AbsDeviceShareUseCaseService whose getUseCase returns a new
 * DefaultDeviceShareUseCase on every call, so each model that asks gets its own instance.
 */
package com.calverex.smart.sharedevice.biz;

import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class DeviceShareUseCaseService extends AbsDeviceShareUseCaseService {

    @Override
    public IDeviceShareUseCase getUseCase() {
        return new DefaultDeviceShareUseCase();
    }
}
