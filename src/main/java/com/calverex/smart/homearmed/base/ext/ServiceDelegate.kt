package com.calverex.smart.homearmed.base.ext

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property that reads the micro service registered under [serviceName], or null when none is.
 */
class ServiceDelegate<T>(private val serviceName: String) : ReadOnlyProperty<Any?, T?> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        MicroContext.getService<MicroService>(serviceName) as? T
}
