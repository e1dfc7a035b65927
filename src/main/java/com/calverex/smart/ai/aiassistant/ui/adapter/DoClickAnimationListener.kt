/*
 * An animator listener whose end callback only defers to the base adapter, so it adds no
 * behaviour.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class DoClickAnimationListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
    }
}
