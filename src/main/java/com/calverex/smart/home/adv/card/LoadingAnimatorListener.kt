/*
 * Shows a loading image in place of the switch while an animator runs, then hands off to
 * controller.animate once it ends normally. The canceled flag tells a cancel apart from a normal
 * end, because Android also calls onAnimationEnd after onAnimationCancel.
 */
package com.calverex.smart.home.adv.card

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.calverex.smart.device.list.api.ext.logInfo

internal class LoadingAnimatorListener(
    private val imageView: ImageView,
    private val switchView: View,
    private val controller: LargeDeviceViewController,
) : Animator.AnimatorListener {

    private var canceled = false

    override fun onAnimationStart(animation: Animator) {
        canceled = false
        imageView.tag = animation
        logInfo("animation loading => onAnimationStart")
        switchView.visibility = View.INVISIBLE
        imageView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        imageView.tag = null
        logInfo("animation loading => onAnimationEnd")
        // Skipped after a cancel, so no follow-up animation starts.
        if (!canceled) controller.animate(switchView, imageView)
    }

    override fun onAnimationCancel(animation: Animator) {
        logInfo("animation loading => onAnimationCancel")
        canceled = true
        imageView.tag = null
        switchView.visibility = View.VISIBLE
        // Restores the switch and hides the image; the onAnimationEnd that follows only clears the
        // tag.
        imageView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
