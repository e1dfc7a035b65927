/*
 * Orders view holders by ascending bindingAdapterPosition, so a holder at NO_POSITION (-1) sorts
 * before every bound holder.
 */
package com.calverex.smart.ai.aiassistant.v2

import androidx.recyclerview.widget.RecyclerView
import kotlin.comparisons.compareValues

internal class ViewHolderPositionComparator : Comparator<RecyclerView.ViewHolder> {
    override fun compare(o1: RecyclerView.ViewHolder, o2: RecyclerView.ViewHolder): Int {
        return compareValues(o1.bindingAdapterPosition, o2.bindingAdapterPosition)
    }
}
