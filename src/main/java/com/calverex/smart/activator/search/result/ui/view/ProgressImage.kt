/*
 * Shows a two-layer progress icon: a middle layer that spins without end and a top image chosen by
 * the caller, both tinted with the same theme colour. The init block inflates the layout and
 * builds the rotation once. setImageAndStart then swaps the top image and restarts that rotation.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ProgressImage protected constructor(context: Context) : FrameLayout(context) {
    private lateinit var ivMiddle: ImageView
    private lateinit var ivTop: ImageView
    private lateinit var rotateAnimation: RotateAnimation

    init {
        inflate(context, R.layout.config_progress_image, this)
        ivMiddle = findViewById(R.id.ivMiddle)
        ivTop = findViewById(R.id.ivTop)
        // The !! makes a missing drawable resource fail during construction instead of leaving the
        // layer without a background.
        ivMiddle.background = DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, R.drawable.config_progress_image_middle)!!, ThingTheme.M1().n1)
        // Pivot at 0.5 of its own size, so the middle layer spins about its centre, one turn every
        // 2000 ms, until cleared.
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 2000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
    }

    /**
     * Can be called again at any time; each call replaces the top image and restarts the rotation.
     */
    fun setImageAndStart(resId: Int) {
        val drawable: Drawable? = ContextCompat.getDrawable(context, resId)
        ivTop.background = DrawableUtils.tintDrawable(drawable!!, ThingTheme.M1().n1)
        // Clearing first stops any running copy of the shared animation, so the spin starts again
        // from 0 degrees.
        ivMiddle.clearAnimation()
        ivMiddle.startAnimation(rotateAnimation)
    }
}
