package com.calverex.security.vas.base.util

/**
 * The security services' device kinds, by product category.
 */
object DeviceTypeUtil {
    /** A camera's product category is "sp". */
    fun isCamera(category: String?): Boolean = "sp" == category
}
