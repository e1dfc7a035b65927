/*
 * Listener for a fade between two views. At start, switchView is made visible but transparent and
 * switchCompat visible and opaque. At end, switchCompat is hidden and switchView made fully
 * opaque. While the animator runs, it is stored in switchCompat's tag, and the end callback clears
 * that tag.
 */
package com.calverex.smart.home.adv.card

import android.animation.Animator
import android.view.View
import com.calverex.smart.device.list.api.ext.logInfo

internal class FadeAnimatorListener(
    private val switchCompat: View,
    private val switchView: View,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        switchCompat.tag = animation
        logInfo("animation fade => onAnimationStart")
        switchView.alpha = 0F
        switchView.visibility = View.VISIBLE
        switchCompat.apply {
            alpha = 1F
            visibility = View.VISIBLE
        }

    }

    override fun onAnimationEnd(animation: Animator) {
        logInfo("animation fade => onAnimationEnd")
        switchCompat.apply {
            tag = null
            visibility = View.GONE
            alpha = 1F
        }
        switchView.alpha = 1F
    }

    override fun onAnimationCancel(animation: Animator) {
        logInfo("animation fade => onAnimationCancel")
        // Cancel applies the same reset as end, leaving switchCompat gone and switchView opaque.
        onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
