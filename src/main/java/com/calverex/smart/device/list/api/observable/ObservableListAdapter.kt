/*
 * Binds a RecyclerView to an ObservableList: item count and per-position data come from the list,
 * and an inner callback turns each kind of list change into the matching adapter notification.
 * Subclasses bind each item through the three-argument onBindViewHolder.
 */
package com.calverex.smart.device.list.api.observable

import androidx.recyclerview.widget.RecyclerView

abstract class ObservableListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private lateinit var items: ObservableList<T>

    // Forwards list change events to the matching adapter notifications
    private val callback = object : ObservableList.OnListChangedCallback<ObservableList<T>>() {

        override fun onChanged(sender: ObservableList<T>?) {
            // A change of unknown extent falls back to a full rebind, which skips item animations.
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart, itemCount)
        }

        override fun onItemRangeMoved(sender: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            // notifyItemMoved covers a single item, so only the two positions are forwarded.
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Final, so every bind goes through the list lookup; position 3 hands items[3] to the
     * subclass.
     */
    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, items[position], position)
    }

    abstract fun onBindViewHolder(holder: VH, data: T, position: Int)
}
