package unnamed

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService

/**
 * The home security screens' lookup of a registered service by its type (none when nothing is
 * registered for it). The callers name it findService, get and getService.
 */
object ServiceFactory {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> findService(type: Class<T>): T = MicroContext.findServiceByInterface<MicroService>(type.name) as T

    @JvmStatic
    fun <T> get(type: Class<T>): T = findService(type)

    @JvmStatic
    fun <T> getService(type: Class<T>): T = findService(type)
}
