package com.tuya.smart.activator.core.api

import com.calverex.smart.api.service.MicroService

/**
 * <p>ClassName: TyDeviceActiveService</p>
 * <p>目的: 配网服务类</p>
 */
abstract class TyDeviceActiveService : MicroService(), ITyActivator
