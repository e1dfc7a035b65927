package unnamed

import com.calverex.smart.api.service.MicroServiceManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A property that is the app's service registered under the given interface name (null when none is). */
class ServiceProvider<T>(private val name: String) : ReadOnlyProperty<Any?, T?> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        MicroServiceManager.getInstance().findServiceByInterface(name) as T?
}
