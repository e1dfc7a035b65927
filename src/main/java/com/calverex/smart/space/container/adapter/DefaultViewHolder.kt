package com.calverex.smart.space.container.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Fallback holder used when no controller provides a view holder for a layout type.
 * This is necessary because RecyclerView requires the onCreateViewHolder method to return an available view.
 */
class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
