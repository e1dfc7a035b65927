/*
 * Holds one serializable record tying a device and data point to function JSON, every field
 * nullable; @Keep stops shrinking from renaming it.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelAbility2Dp(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val functionJsonStr: String?,
    val paramKey: String?,
    val pid: String?
) : Serializable {
    /**
     * Prints under the label Ability2Dp rather than the class name.
     */
    override fun toString(): String {
        return "Ability2Dp(devId=$devId, dpCode=$dpCode, dpId=$dpId, functionJsonStr=$functionJsonStr, paramKey=$paramKey, pid=$pid)"
    }
}
