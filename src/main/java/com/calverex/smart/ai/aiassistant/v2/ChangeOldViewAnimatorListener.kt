/*
 * Relays the stages of the outgoing view's part of a change animation to DefaultFlyInItemAnimator,
 * passing true as the old-item flag to both change dispatch calls. The log lines show holder,
 * while every dispatch uses info.oldHolder. On end it detaches the listener, resets the view,
 * reports change-finished, removes info.oldHolder from changeAnimations and then calls
 * dispatchFinishedWhenDone.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class ChangeOldViewAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val itemAnimator: DefaultFlyInItemAnimator,
    private val info: ChangeInfo,
    private val viewAnimator: ViewPropertyAnimator,
    private val view: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationStart(animateChangeImpl.oldViewAnim), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        itemAnimator.dispatchChangeStarting(info.oldHolder, true)
    }

    override fun onAnimationEnd(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationEnd(animateChangeImpl.oldViewAnim), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        viewAnimator.setListener(null)
        // Opacity and both offsets go back to their resting values, so the view is not left faded
        // or shifted if it is shown again.
        view.alpha = 1F
        view.translationX = 0F
        view.translationY = 0F
        itemAnimator.dispatchChangeFinished(
            info.oldHolder,
            true
        )
        itemAnimator.changeAnimations.remove(info.oldHolder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
