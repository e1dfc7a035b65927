package com.calverex.smart.activator_skt_api

import com.calverex.smart.activator_skt_api.api.ICommonUseCase
import com.calverex.smart.activator_skt_api.api.IDeviceLevelCacheUseCase
import com.calverex.smart.activator_skt_api.api.IDeviceLevelUsecase
import com.calverex.smart.activator_skt_api.api.IGuideInfoUseCase
import com.calverex.smart.api.service.MicroService

/**
 * The activator's network service as MicroServiceManager resolves it (missing in the first commit,
 * written from its implementer ActivatorCommonInfo and ThingSktActivator): the common queries, the
 * category levels and their cache, and the guide information, as the api package declares them.
 */
abstract class AbsActivatorCommonNetWork : MicroService(), ICommonUseCase, IDeviceLevelUsecase,
    IDeviceLevelCacheUseCase, IGuideInfoUseCase
