package com.calverex.smart.device.list.api

import android.animation.Animator

/**
 * A CrossFadeDrawable's listener that hands on its animation's start and repeat with no arguments.
 */
abstract class CrossFadeDrawableCallBack : Animator.AnimatorListener {

    open fun onAnimationStart() {}

    open fun onRepeat() {}

    override fun onAnimationStart(animation: Animator) {
        onAnimationStart()
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat()
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}
}
