package com.calverex.smart.scene.home.optimize

/**
 * Told when the tip about scenes that no longer work is tapped. The lists name the call
 * `onInvalidTipClick` or `onTipClick`; each hands on to the other, so a listener overrides one.
 */
interface OnInvalidTipClickListener {
    fun onInvalidTipClick(): Unit = onTipClick()

    fun onTipClick(): Unit = onInvalidTipClick()
}
