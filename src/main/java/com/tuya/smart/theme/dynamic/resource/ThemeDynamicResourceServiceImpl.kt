/*
 * Memberless concrete subclass that makes the abstract dynamic resource service instantiable.
 */
package com.tuya.smart.theme.dynamic.resource

import com.tuya.smart.theme.dynamic.resource.api.AbsThemeDynamicResourceService

class ThemeDynamicResourceServiceImpl: AbsThemeDynamicResourceService()
