/*
 * Describes the main DIY mode entry: shown, on, paid and charge link.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyModeData(
    val isShow: Boolean,
    val isOpen: Boolean,
    val isPaid: Boolean,
    val chargeUrl: String
)
