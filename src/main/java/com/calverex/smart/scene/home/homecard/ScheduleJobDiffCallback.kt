package com.calverex.smart.scene.home.homecard

import androidx.recyclerview.widget.DiffUtil

/**
 * A schedule job is the same row when its id matches; the row rebinds when any of its fields
 * changes.
 */
class ScheduleJobDiffCallback : DiffUtil.ItemCallback<ScheduleJob>() {
    override fun areItemsTheSame(oldItem: ScheduleJob, newItem: ScheduleJob): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ScheduleJob, newItem: ScheduleJob): Boolean = oldItem == newItem
}
