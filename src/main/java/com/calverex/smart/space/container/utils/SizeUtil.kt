/*
 * Returns the current display width in pixels from the application's resources.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.sdk.ThingSdk

object SizeUtil {
    fun getScreenWidth(): Int {
        return ThingSdk.getApplication().resources.displayMetrics.widthPixels
    }
}
