package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;

/**
 * UseCase 配置
 * <p>
 * 通过此类可以自定义一些UseCase对象
 *
 * @see MicroService
 */
public abstract class AbsDeviceShareUseCaseService extends MicroService {
    /**
     * 当前使用的UseCase对象
     */
    public abstract IDeviceShareUseCase getUseCase();
}
