/*
 * Builds one detached view from a RecyclerView adapter: null when the adapter is empty, otherwise
 * position 0 created and bound by createItemView.
 */
package com.calverex.smart.homepage

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getAdapterView(
    viewGroup: ViewGroup
): View? {
    val total = itemCount
    log("getView: ${this::class.java.simpleName}(${hashCode()}) itemCount is $total")
    return when {
        total == 0 -> null
        total > 0 -> createItemView(viewGroup, 0)
        else -> throw UnsupportedOperationException("not support view count greater than 1")
    }
}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.createItemView(viewGroup: ViewGroup, index: Int): View {
    val viewHolder = onCreateViewHolder(viewGroup, getItemViewType(index))
    // Stores the holder on its own view under R.id.c, so code given only the view can read it
    // back.
    viewHolder.itemView.setTag(R.id.c, viewHolder)
    onBindViewHolder(viewHolder, index)
    return viewHolder.itemView
}

private fun log(msg: String) {
}
