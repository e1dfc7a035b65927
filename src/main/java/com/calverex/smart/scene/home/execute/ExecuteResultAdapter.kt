/*
 * Feeds DiffActionExecuteResult items to a RecyclerView. The ListAdapter diffs submitted lists
 * with ExecuteResultDiff. Each row inflates an ExecuteResultItemBinding wrapped in an
 * ExecuteResultViewHolder. On bind, the adapter logs the action id and title, then leaves all view
 * work to the holder's bind.
 */
package com.calverex.smart.scene.home.execute

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getActionTitle
import com.calverex.smart.scene.home.databinding.ExecuteResultItemBinding

class ExecuteResultAdapter : ListAdapter<DiffActionExecuteResult, RecyclerView.ViewHolder>(ExecuteResultDiff) {

    /**
     * viewType is ignored, so every row is an ExecuteResultViewHolder; that is what lets
     * onBindViewHolder cast the holder without a check.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExecuteResultItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ExecuteResultViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The log computes the action title with getActionTitle, and the holder's bind computes
        // the same title again for display.
        L.i(
            TAG, "onBindViewHolder, holder: $holder, itemView: ${holder.itemView}, position: $position, " +
                    "bindData name: ${item.actionExecuteResult.action.id} _ "
                    + getActionTitle(
                item.actionExecuteResult.action,
                context = holder.itemView.context
            )
        )
        (holder as ExecuteResultViewHolder).bind(item)
    }

    companion object {
        private const val TAG = "ExecuteResult_Adapter"
    }

}
