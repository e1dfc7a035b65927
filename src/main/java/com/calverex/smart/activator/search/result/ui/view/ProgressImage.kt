package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ProgressImage protected constructor(context: Context) : FrameLayout(context) {
    private lateinit var ivMiddle: ImageView
    private lateinit var ivTop: ImageView
    private lateinit var rotateAnimation: RotateAnimation

    fun setImageAndStart(resId: Int) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, resId)
        // The drawable is tinted with the theme colour and set as the top view's background; a
        // resId with no drawable throws on the non-null assertion.
        ivTop.background = DrawableUtils.tintDrawable(drawable!!, ThingTheme.M1().n1)
        // Clearing first lets a repeated call restart the rotation instead of leaving a running
        // animation attached.
        ivMiddle.clearAnimation()
        ivMiddle.startAnimation(rotateAnimation)
    }
}
