/*
 * Serializable holder pairing a device id with dpCode, dpId, paramKey and pid, all nullable.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpacePanelWatch(
    val devId: String?,
    val dpCode: String?,
    val dpId: Int?,
    val paramKey: String?,
    val pid: String?
) : Serializable {


}
