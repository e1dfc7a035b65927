/*
 * Pairs a shown flag with an on flag for each DIY sub-option.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.event

data class DiyModeSubData(
    val isShow: Boolean,
    val isOpen: Boolean
)
