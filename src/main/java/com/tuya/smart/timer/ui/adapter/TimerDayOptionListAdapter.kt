/*
 * Binds a list of integer day values to day-option rows, giving each row a shared label and its
 * position. Row clicks are reported to the click tracker and then passed to an optional listener.
 */
package com.tuya.smart.timer.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.timer.ui.adapter.holder.TimerDayOptionViewHolder
import unnamed.TimerListAdapterBase

class TimerDayOptionListAdapter(
    context: Context?, resource: Int, list: MutableList<Int>
) : TimerListAdapterBase<Int, TimerDayOptionViewHolder>(context, resource, list) {

    /**
     * Read by every row at bind time, so a change shows only on rows bound afterwards.
     */
    var label = ""

    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerDayOptionViewHolder {
        return TimerDayOptionViewHolder(mInflater.inflate(mResource, parent, false))
    }

    override fun onBindViewHolder(holder: TimerDayOptionViewHolder, position: Int) {
        val day = mData[position]
        holder.bind(day, label, position)

        // The listener is looked up at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            itemClickListener?.onItemClick(this, it, position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: TimerDayOptionListAdapter, itemView: View, position: Int)
    }

}
