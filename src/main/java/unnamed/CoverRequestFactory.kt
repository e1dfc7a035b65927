package unnamed

import com.calverex.smart.homearmed.base.util.ArmedHomeUtil

/**
 * The home that the home security screens' requests are for: the current home.
 */
object CoverRequestFactory {

    @JvmStatic
    fun homeId(): Long = ArmedHomeUtil.getCurrentHomeId()

    @JvmStatic
    fun getHomeId(): Long = homeId()

    /** The factory itself; its [create] is the home id (the mode device list names them so). */
    val instance: CoverRequestFactory get() = this

    fun create(): Long = homeId()
}
