package com.calverex.smart.dp.extended.bean

import com.calverex.smart.dp.extended.ext.isBrightDp
import com.calverex.smart.dp.extended.ext.isColorTempDp
import com.calverex.smart.dp.extended.ext.isTempDp
import java.io.Serializable

/**
 * One capability of a device (or group) as the cloud answers it: its code (temp_value,
 * bright_value, color_temp_control), whether it is on, and the key points of its rule.
 */
class DpCapability : Serializable {
    var vasCode: String = ""
    var isAbilityEnabled: Boolean = false
    var keyPoints: ArrayList<DpKeyPoint>? = null

    /** The id of this capability's rule for bizId, as the rules are kept. */
    fun getId(bizId: String): String = "${bizId}_$vasCode"

    fun getRule(bizId: String, id: String): DpTranslateRule = DpTranslateRule().also {
        it.id = id
        it.originId = bizId
        it.capability = vasCode
        it.keyPoints = keyPoints ?: arrayListOf()
    }

    companion object {
        /** The capability of a dp code, or null when it has none. */
        @JvmStatic
        fun getCapability(dpCode: String): String? = when {
            dpCode.isTempDp() -> "temp_value"
            dpCode.isBrightDp() -> "bright_value"
            dpCode.isColorTempDp() -> "color_temp_control"
            else -> null
        }
    }
}
