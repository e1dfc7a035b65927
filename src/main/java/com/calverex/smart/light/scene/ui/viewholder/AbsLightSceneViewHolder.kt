package com.calverex.smart.light.scene.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one row of a room's light scenes; a row that shows its item overrides [bindItem].
 */
abstract class AbsLightSceneViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bindItem(item: T) {
    }
}
