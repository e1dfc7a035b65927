package com.calverex.smart.home.adv.card

import android.view.View
import android.view.ViewGroup

/**
 * Runs after the view is attached and laid out, so the margin change is applied to layout params
 * that already exist.
 */
internal fun setItemViewRightMargin(itemView: View, isLastItem: Boolean, margin: Int) {
    itemView.post {
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            0,
            0,
            if (isLastItem) 0 else margin,
            0
        )
        // Layout params were changed in place, so a new layout pass is needed before the margin
        // takes effect.
        itemView.requestLayout()
    }
}
