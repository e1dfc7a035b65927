/*
 * Small helpers that read string resources from the application context and set a button's enabled
 * look.
 */
package com.calverex.smart.ai.aiassistant.ui.extension

import android.widget.Button
import com.calverex.smart.api.MicroContext

fun Int.getStringRes(): String {
    return MicroContext.getApplication().getString(this)
}

fun Int.getStringResWithParams(formatArgs: String?): String {
    return MicroContext.getApplication().getString(this, formatArgs)
}

fun Button.setButtonEnableState(enabled: Boolean, alpha: Float) {
    this.isEnabled = enabled
    // Example: setButtonEnableState(false, 0.4f) dims to 0.4, while enabling always restores full
    // opacity and ignores alpha.
    this.alpha = if (enabled) 1f else alpha
}
