package unnamed

import com.calverex.security.quick_device.util.DeviceTypeUtil

/**
 * The device categories that the security page's favourite devices leave out: cameras and video
 * recorders, which the page shows in its own camera view.
 */
object DeviceCategoryFilter {

    @JvmStatic
    fun isHidden(category: String?): Boolean = DeviceTypeUtil.isSupportedCategory(category)
}
