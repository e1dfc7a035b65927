/*
 * Relays the stages of one item's add animation to the owning DefaultFlyInItemAnimator, logging
 * each with the holder's adapter position. Start reports add-starting. Cancel puts the view back
 * to the animator's start alpha with no vertical offset. End detaches the listener, reports
 * add-finished, removes the holder from collectViewShown and then calls dispatchFinishedWhenDone.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class AddAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val itemAnimator: DefaultFlyInItemAnimator,
    private val view: View,
    private val viewAnimator: ViewPropertyAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationStart(animateAddImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        itemAnimator.dispatchAddStarting(holder)
    }

    override fun onAnimationCancel(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationCancel(animateAddImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        // Android animators still call onAnimationEnd after a cancel, so only view properties are
        // reset here and the finish bookkeeping is left to that callback.
        view.alpha = itemAnimator.getStartAlpha()
        view.translationY = 0f
    }

    override fun onAnimationEnd(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationEnd(animateAddImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        viewAnimator.setListener(null)
        itemAnimator.dispatchAddFinished(holder)
        itemAnimator.collectViewShown().remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
