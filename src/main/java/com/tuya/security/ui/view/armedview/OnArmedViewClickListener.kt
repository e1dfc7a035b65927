package com.tuya.security.ui.view.armedview

import com.calverex.sdk.security.enums.ModeType

/** Told the mode of the armed mode view that was tapped. */
interface OnArmedViewClickListener {
    fun onArmedClick(type: ModeType)
}
