package com.calverex.smart.dp.extended.bean

import java.io.Serializable

/** The cloud's answer for one device (or group): its capabilities, none when it has none. */
class DpCapabilityEx : Serializable {
    var bizId: String = ""
    var bizType: String? = null
    var vasInfo: List<DpCapability>? = null

    companion object {
        /** Every capability the service knows, each with no rule. */
        @JvmStatic
        fun createAll(): List<DpCapability> =
            listOf("temp_value", "bright_value", "color_temp_control").map { DpCapability().apply { vasCode = it } }
    }
}
