/*
 * Relays the stages of one item's remove animation to DefaultFlyInItemAnimator, logging each with
 * the holder's adapter position. There is no cancel handler, so view cleanup happens only in
 * onAnimationEnd, which Android also delivers after a cancel.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class RemoveAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val itemAnimator: DefaultFlyInItemAnimator,
    private val viewAnimator: ViewPropertyAnimator,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationStart(animateRemoveImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        itemAnimator.dispatchRemoveStarting(holder)
    }

    override fun onAnimationEnd(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationEnd(animateRemoveImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        viewAnimator.setListener(null)
        // Alpha returns to 1 before the holder is reported finished, so the view is fully opaque
        // if it is bound again. The holder then leaves removeAnimations before
        // dispatchFinishedWhenDone runs.
        view.alpha = 1F
        itemAnimator.dispatchRemoveFinished(holder)
        itemAnimator.removeAnimations.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
