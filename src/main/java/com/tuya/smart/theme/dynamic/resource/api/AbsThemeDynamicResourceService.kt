package com.tuya.smart.theme.dynamic.resource.api

import unnamed.BaseService

/**
 * Empty base type over BaseService for the dynamic resource service.
 */
abstract class AbsThemeDynamicResourceService : BaseService()
