/*
 * Stores one service parameter as four nullable strings: name, type, current value and default.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelAbility2ServiceParams(
    val param: String?,
    val paramType: String?,
    val paramVal: String?,
    val defaultVal: String?,
): Serializable {
    /**
     * String templates render any null field as the text null.
     */
    override fun toString(): String {
        return "SpacePanelAbility2ServiceParams(param=$param, paramType=$paramType, paramVal=$paramVal, defaultVal=$defaultVal)"
    }
}
