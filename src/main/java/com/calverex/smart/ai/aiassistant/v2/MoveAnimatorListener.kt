/*
 * Relays the stages of one item's move animation to DefaultFlyInItemAnimator, logging each with
 * the holder's adapter position. deltaX and deltaY are only checked against zero, so a cancel
 * clears the translation of just the axes that moved. End detaches the listener, reports
 * move-finished, removes the holder from moveAnimations and then calls dispatchFinishedWhenDone.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

internal class MoveAnimatorListener(
    private val holder: RecyclerView.ViewHolder,
    private val itemAnimator: DefaultFlyInItemAnimator,
    private val deltaX: Int,
    private val view: View,
    private val deltaY: Int,
    private val viewAnimator: ViewPropertyAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationStart(animateMoveImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        itemAnimator.dispatchMoveStarting(holder)
    }

    override fun onAnimationCancel(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationCancel(animateMoveImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        // For example, deltaX 0 and deltaY 40 leave translationX untouched and set translationY to
        // 0. Android still delivers onAnimationEnd after a cancel, and that callback does the
        // finish bookkeeping.
        if (deltaX != 0) {
            view.translationX = 0F
        }
        if (deltaY != 0) {
            view.translationY = 0F
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        L.i(
            "DefaultFlyInItemAnimator",
            "====onAnimationEnd(animateMoveImpl), at position: ${holder.bindingAdapterPosition}, holder: ${holder.itemView}, animator=$animator"
        )
        viewAnimator.setListener(null)
        itemAnimator.dispatchMoveFinished(holder)
        itemAnimator.moveAnimations.remove(holder)
        itemAnimator.dispatchFinishedWhenDone()
    }
}
