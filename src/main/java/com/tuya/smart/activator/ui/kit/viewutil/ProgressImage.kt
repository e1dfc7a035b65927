/*
 * Shows a tinted icon over a middle image that spins continuously. The constructor sets up the
 * rotation, inflates the layout into this frame and tints the middle image's background.
 * setImageAndStart then sets the top image and starts the spin. Child views are looked up once and
 * kept in a map.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme

import androidx.core.content.ContextCompat
import unnamed.tint

class ProgressImage : FrameLayout {

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The pivot is the view's own center (0.5 of its width and height), so the image turns in
     * place; the constructor sets one turn per 2000 ms, repeated forever at constant speed.
     */
    private val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        rotateAnimation.duration = 2000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator() //匀速变化
        inflate(context, R.layout.config_progress_image, this)
        (findCachedView(R.id.ivMiddle) as ImageView).background = ContextCompat.getDrawable(context, R.drawable.config_progress_image_middle)!!.tint(ThingTheme.M1().n1)
    }

    /**
     * The !! throws if no drawable is found for resId; the running animation is cleared before the
     * shared one is started again.
     */
    fun setImageAndStart(resId: Int) {
        (findCachedView(R.id.ivTop) as ImageView).background = ContextCompat.getDrawable(context, resId)!!.tint(ThingTheme.M1().n1)
        (findCachedView(R.id.ivMiddle) as ImageView).clearAnimation()
        (findCachedView(R.id.ivMiddle) as ImageView).startAnimation(rotateAnimation)
    }

    fun findCachedView(resId: Int): View? {
        val viewCache = viewCache ?: HashMap<Int, View?>().apply { viewCache = this }
        // The map is created on first use; a null lookup result is stored, but because it is null
        // the view is searched for again on the next call.
        return viewCache[resId] ?: findViewById<View>(resId).apply { viewCache[resId] = this }
    }
}
