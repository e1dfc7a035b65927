package unnamed

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The security page's marks on a device: whether it is one of the favourites that the page loaded
 * last (its cards' favourite marker).
 */
object DeviceFlags {

    private val favoriteIds = HashSet<String>()

    @JvmStatic
    fun isFavorite(device: DeviceBean): Boolean? = synchronized(favoriteIds) { favoriteIds.contains(device.devId) }

    /** The favourites that the page loaded last. */
    @JvmStatic
    fun setFavorites(devIds: Collection<String>) {
        synchronized(favoriteIds) {
            favoriteIds.clear()
            favoriteIds.addAll(devIds)
        }
    }
}
