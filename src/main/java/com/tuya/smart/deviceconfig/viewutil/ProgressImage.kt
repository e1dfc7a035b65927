/*
 * A spinner built from an inflated layout: a static top image and a middle image that rotates
 * around its centre. Each constructor creates the same animation before inflating the layout into
 * this frame, so the val is set whichever constructor the framework uses. setImageAndStart sets
 * the top image and starts the middle image spinning. Nothing in this class stops the rotation
 * once it starts.
 */
package com.tuya.smart.deviceconfig.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.tencent.matrix.trace.core.AppMethodBeat

import unnamed.AppResources

class ProgressImage : FrameLayout {

    private val rotateAnimation: RotateAnimation

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(57995)
        // Pivot values of 0.5 relative to the view itself place the pivot at its centre; the
        // animation turns 0 to 360 degrees.
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // One full turn every 2000 ms, repeated without end.
        rotateAnimation.duration = 2000L
        rotateAnimation.repeatCount = Animation.INFINITE
        // A linear interpolator keeps the speed constant, so there is no easing pause where each
        // turn meets the next.
        rotateAnimation.interpolator = LinearInterpolator()
        // Inflates with this frame as the parent, so ivTop and ivMiddle become findable through
        // findViewById.
        View.inflate(context, AppResources.layout.config_progress_image, this)
        AppMethodBeat.o(57995)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(57996)
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 2000L
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        View.inflate(context, AppResources.layout.config_progress_image, this)
        AppMethodBeat.o(57996)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(57997)
        rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 2000L
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        View.inflate(context, AppResources.layout.config_progress_image, this)
        AppMethodBeat.o(57997)
    }

    fun setImageAndStart(res: Int) {
        AppMethodBeat.i(57994)
        // The safe calls make this a silent no-op if the layout lacks these ids. A res of 0
        // removes the background.
        findViewById<ImageView>(AppResources.id.ivTop)?.setBackgroundResource(res)
        // Clearing the middle image first makes a repeated call restart the spin from 0 degrees.
        findViewById<ImageView>(AppResources.id.ivMiddle)?.clearAnimation()
        findViewById<ImageView>(AppResources.id.ivMiddle)?.startAnimation(rotateAnimation)
        AppMethodBeat.o(57994)
    }
}
