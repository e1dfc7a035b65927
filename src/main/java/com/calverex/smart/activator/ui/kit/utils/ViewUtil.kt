package com.calverex.smart.activator.ui.kit.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

/*
 * Dims a screen behind a popup (missing in the first commit, written from its callers):
 * `dimBackground` lays a black veil of the given opacity (0..1) over the view, `clearDimBackground`
 * takes it away.
 */

fun dimBackground(parent: ViewGroup, dimAmount: Float) {
    val veil = ColorDrawable(Color.BLACK)
    veil.setBounds(0, 0, parent.width, parent.height)
    veil.alpha = (255 * dimAmount).toInt()
    parent.overlay.add(veil)
}

fun clearDimBackground(parent: ViewGroup) {
    parent.overlay.clear()
}
