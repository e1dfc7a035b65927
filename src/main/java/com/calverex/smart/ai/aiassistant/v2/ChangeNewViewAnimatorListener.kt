/*
 * Relays the stages of the incoming view's part of a change animation to DefaultFlyInItemAnimator,
 * passing false as the old-item flag to both change dispatch calls. The log lines show holder,
 * while every dispatch uses info.newHolder. On end it detaches the listener, restores full alpha
 * and zero translation, reports change-finished, removes info.newHolder from changeAnimations and
 * then calls dispatchFinishedWhenDone.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class ChangeNewViewAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val itemAnimator: DefaultFlyInItemAnimator,
    private val info: ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val view: View,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationStart(animateChangeImpl.newViewAnim), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        itemAnimator.dispatchChangeStarting(info.newHolder, false)
    }

    override fun onAnimationEnd(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationEnd(animateChangeImpl.newViewAnim), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        // A ViewPropertyAnimator belongs to its view and is reused, so clearing the listener stops
        // this one from firing for later animations of the same view.
        viewAnimator.setListener(null)
        view.alpha = 1F
        view.translationX = 0F
        view.translationY = 0F
        itemAnimator.dispatchChangeFinished(
            info.newHolder,
            false
        )
        itemAnimator.changeAnimations.remove(info.newHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
