/*
 * Binds a list of string resource ids into day-option rows through TimerDayOptionViewHolder. It
 * passes the shared options flag string to every row, and that string decides which image each row
 * shows. Clicks go to onItemClickListener along with this adapter, the row view and the position.
 */
package com.calverex.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.timer.ui.adapter.holder.TimerDayOptionViewHolder
import com.calverex.smart.uispecs.component.recyclerView.BaseArrayAdapter

class TimerDayOptionListAdapter(
    context: Context?,
    resource: Int,
    list: MutableList<Int>
) : BaseArrayAdapter<Int, TimerDayOptionViewHolder>(context, resource, list) {

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }

    /**
     * Read on every bind. While it stays empty, bindOption sets no image on any row.
     */
    var options: String = ""
    var onItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        holder.bindOption(mData[position], options, position)
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time, and does nothing when no listener is set.
            onItemClickListener?.onItemClick(this, it, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        val itemView = mInflater.inflate(mResource, parent, false)
        return TimerDayOptionViewHolder(itemView)
    }

}
