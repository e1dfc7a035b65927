package com.calverex.smart.scene.home.optimize

/** Told when the tip about scenes that no longer work is tapped. */
interface OnInvalidTipClickListener {
    fun onInvalidTipClick()
}
