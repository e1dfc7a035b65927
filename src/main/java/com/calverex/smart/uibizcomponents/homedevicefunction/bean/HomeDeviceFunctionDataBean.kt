package com.calverex.smart.uibizcomponents.homedevicefunction.bean

import java.io.Serializable

/**
 * One function (data point) shown on a home device card: its title, status and icon with their
 * colours.
 */
class HomeDeviceFunctionDataBean : Serializable {
    @JvmField
    var parentId: String? = null
    @JvmField
    var id: String? = null
    @JvmField
    var icon: String? = null
    @JvmField
    var iconColor: Int = 0
    @JvmField
    var title: String? = null
    @JvmField
    var titleColor: Int = 0
    @JvmField
    var status: String? = null
    @JvmField
    var statusColor: Int = 0
    @JvmField
    var isBoolDp: Boolean = false
    @JvmField
    var description: String = ""
}
