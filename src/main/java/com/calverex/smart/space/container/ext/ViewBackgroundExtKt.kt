package com.calverex.smart.space.container.ext

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The space cards' rounded backgrounds (written from their callers): a solid shape of the given
 * colour with the given corner radius, in pixels.
 */
fun View.setCornerBackground(radius: Float, color: Int) {
    background = GradientDrawable().apply {
        cornerRadius = radius
        setColor(color)
    }
}

/** [setCornerBackground] under the name the scene rows call. */
fun View.setRoundBackground(radius: Float, color: Int) = setCornerBackground(radius, color)

/** Clips the view to rounded corners of the given radius, in pixels; its background stays. */
fun View.setCornerRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}
