package com.calverex.smart.control.utils

/**
 * Parsing of the data point values that the control screens pass around as strings.
 */
class DeviceControlParseUtils {
    companion object {
        /**
         * The numeric id of a data point given as a string ("1" gives 1); null when it is none.
         */
        fun parseDpId(dpId: String?): Int? = dpId?.toIntOrNull()
    }
}
