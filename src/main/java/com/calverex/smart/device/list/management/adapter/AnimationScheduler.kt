/*
 * Ties an animation to window attachment: it starts when the view attaches and is cleared when the
 * view detaches.
 */
package com.calverex.smart.device.list.management.adapter

import android.view.View
import android.view.animation.Animation

class AnimationScheduler(private val animation: Animation): View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.startAnimation(animation)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.clearAnimation()
    }
}
