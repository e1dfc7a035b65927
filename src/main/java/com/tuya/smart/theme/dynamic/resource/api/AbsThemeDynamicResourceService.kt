package com.tuya.smart.theme.dynamic.resource.api

import com.calverex.smart.api.service.MicroService

/**
 * Empty base type over MicroService for the dynamic resource service.
 */
abstract class AbsThemeDynamicResourceService : MicroService()
