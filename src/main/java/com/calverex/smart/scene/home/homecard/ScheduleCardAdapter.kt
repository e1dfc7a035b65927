/*
 * Shows a list of ScheduleJob items in a RecyclerView. ListAdapter diffs each submitted list with
 * ScheduleJobDiffCallback, onCreateViewHolder wraps an inflated HomeScheduleItemBinding in a
 * HomeScheduleJobViewHolder, and onBindViewHolder passes each job along with flags that mark the
 * first and last rows.
 */
package com.calverex.smart.scene.home.homecard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.databinding.HomeScheduleItemBinding

class ScheduleCardAdapter() : ListAdapter<ScheduleJob, RecyclerView.ViewHolder>(ScheduleJobDiffCallback()) {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val scheduleJob = getItem(position)
        L.i("homeScheduleCard", "ScheduleCardAdapter onBindViewHolder, " + scheduleJob.id + ", " + scheduleJob.time + ", " + scheduleJob.ruleName)
        // With itemCount 3, only position 2 is last, and a one-item list sets both flags on
        // position 0.
        val isLast = itemCount - 1 == position
        val isFirst = position == 0
        (holder as HomeScheduleJobViewHolder).bind(scheduleJob, isFirst, isLast)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        L.i("homeScheduleCard", "ScheduleCardAdapter onCreateViewHolder")
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding =
            HomeScheduleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeScheduleJobViewHolder(binding)
    }
}
