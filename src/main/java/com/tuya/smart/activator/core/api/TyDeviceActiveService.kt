package com.tuya.smart.activator.core.api

import unnamed.BaseService

/**
 * <p>ClassName: TyDeviceActiveService</p>
 * <p>目的: 配网服务类</p>
 */
abstract class TyDeviceActiveService : BaseService(), ITyActivator
