package unnamed

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A screen's hold on one of the app's micro services, by the service's name: looked up on first
 * read, null while none is registered under that name.
 */
class ServiceProvider<T>(private val name: String) : ReadOnlyProperty<Any?, T?> {

    private var service: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        if (service == null) {
            service = MicroContext.getService<MicroService>(name) as T?
        }
        return service
    }
}
