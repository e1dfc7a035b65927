/*
 * A single shared function object that, on each call, asks MicroContext for the service registered
 * under AbsDynamicDrawableService's fully qualified class name and casts the result to that
 * nullable type.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService

internal class DynamicDrawableServiceGetter private constructor() :
    () -> AbsDynamicDrawableService? {
    override fun invoke(): AbsDynamicDrawableService? =
        MicroContext.getService(AbsDynamicDrawableService::class.java.name)
            as AbsDynamicDrawableService?

    public companion object {
        public val instance: DynamicDrawableServiceGetter = DynamicDrawableServiceGetter()
    }
}
