/*
 * Sets TemperatureUtils' unit symbol from a user's tempUnit code.
 */
package com.calverex.smart.login.core.proxy

import com.calverex.smart.android.user.bean.User
import com.calverex.smart.utils.TemperatureUtils

object TemperatureProxy {
    public fun applyTemperatureUnit(user: User?) {
        user?.apply {
            // Null users and codes other than 1 or 2 change nothing.
            when (tempUnit) {
                1 -> TemperatureUtils.setTempUnit("℃")
                2 -> TemperatureUtils.setTempUnit("℉")
            }
        }
    }
}
