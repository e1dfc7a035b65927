/*
 * Fades a group of views out together, one group at a time: each call cancels the running set, and
 * the end listener hides every faded view and puts its alpha back to 1.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * Fades views of the input bar out together and takes them away (gone) when the fade ends.
 */
class ViewOnlyTransitionAnimator {
    private var running: AnimatorSet? = null

    fun animate(vararg views: View) {
        // Cancelling a set still fires its end listener, since Animator.cancel also ends it, so
        // the views of an interrupted fade are hidden too.
        cancel()
        val set = AnimatorSet()
        set.playTogether(views.map { ObjectAnimator.ofFloat(it, View.ALPHA, it.alpha, 0f).setDuration(150L) })
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                views.forEach {
                    it.visibility = View.GONE
                    it.alpha = 1f
                }
                // Only the set still held is forgotten, so an end arriving from an older set
                // cannot drop a newer one.
                if (running === set) running = null
            }
        })
        running = set
        set.start()
    }

    fun cancel() {
        running?.cancel()
        running = null
    }
}
