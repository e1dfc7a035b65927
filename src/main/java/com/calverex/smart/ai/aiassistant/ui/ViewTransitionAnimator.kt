/*
 * Fades one view out and then, when the provider gives a view for the id, fades that view in, each
 * for 150 ms. The placeholder is made visible before the provider is asked. Only one transition
 * runs at a time, because each call cancels the last. The caller's onStart and onEnd hooks frame
 * the whole set.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.calverex.smart.ai.aiassistant.bean.InputAbility

/**
 * Swaps a button for another view of the input bar: the button fades out and goes, then the view
 * that viewProvider gives for the target id (made on demand in the placeholder) fades in.
 */
class ViewTransitionAnimator(
    @Suppress("UNUSED_PARAMETER") inputAbility: InputAbility?,
    private val viewProvider: (Int) -> View?
) {
    private var running: AnimatorSet? = null

    fun animate(from: View, placeholder: View, viewId: Int, onStart: () -> Unit, onEnd: () -> Unit) {
        cancel()
        val fadeOut = ObjectAnimator.ofFloat(from, View.ALPHA, from.alpha, 0f).setDuration(DURATION)
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                from.visibility = View.GONE
                // The button's alpha goes back to 1 once it is gone, so making it visible later
                // shows it opaque.
                from.alpha = 1f
            }
        })
        placeholder.visibility = View.VISIBLE
        val target = viewProvider(viewId)
        val set = AnimatorSet()
        if (target == null) {
            set.play(fadeOut)
        } else {
            // The target starts transparent so it stays unseen while the button fades out; the
            // sequential set fades it in only after that.
            target.alpha = 0f
            set.playSequentially(fadeOut, ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f).setDuration(DURATION))
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                onStart()
            }

            // This also runs when cancel() stops the set, because Animator.cancel ends it as well,
            // so onEnd fires for interrupted transitions too.
            override fun onAnimationEnd(animation: Animator) {
                if (running === set) running = null
                onEnd()
            }
        })
        running = set
        set.start()
    }

    fun cancel() {
        running?.cancel()
        running = null
    }

    private companion object {
        const val DURATION = 150L
    }
}
