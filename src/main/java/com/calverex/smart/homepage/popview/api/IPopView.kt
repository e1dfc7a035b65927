package com.calverex.smart.homepage.popview.api

/**
 * A popup of the home page that may show over an activity: it says whether it can show, shows,
 * and hears when it is dismissed (crowded out by another or closed).
 */
interface IPopView {

    fun isCanShow(): Boolean

    fun show()

    fun onDismiss(isCrowdOut: Boolean)
}
