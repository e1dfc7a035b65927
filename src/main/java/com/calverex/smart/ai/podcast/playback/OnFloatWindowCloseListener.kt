/*
 * Single-method callback, usable as a lambda, for floating-window close events.
 */
package com.calverex.smart.ai.podcast.playback

import android.view.View

fun interface OnFloatWindowCloseListener {
    fun onClose(floatView: View)
}
