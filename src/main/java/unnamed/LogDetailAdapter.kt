/*
 * Lists the action details of one scene execution log as rows built in code: a 15sp name line over
 * a 13sp message line. The message turns red when the action's status equals the failure or
 * no-response value, and gray otherwise. Tapping a row hands its detail to the callback. Items are
 * diffed by action id, then by equality.
 */
package unnamed

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.constant.ExecuteDetailStatus
import com.calverex.smart.scene.model.log.ExecuteLogDetail

/**
 * The actions of one logged scene run: the action's device or name and its error (red when it
 * failed); a tap hands the action to [onClick]. A list without a layout manager gets a vertical one.
 */
class LogDetailAdapter(private val onClick: (ExecuteLogDetail) -> Unit) :
    ListAdapter<ExecuteLogDetail, LogDetailAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val row: LinearLayout, val name: TextView, val message: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        /**
         * A manager the caller already set is kept; only a missing one is replaced with a vertical
         * linear one.
         */
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        // Twelve density-independent pixels converted to pixels and truncated: at density 2.75
        // this gives 33.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val name = TextView(context).apply { textSize = 15f }
        val message = TextView(context).apply { textSize = 13f }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(name)
            addView(message)
        }
        return ViewHolder(row, name, message)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.actionEntityName
        holder.message.text = item.errorMsg
        // Any other status, success included, leaves the message gray.
        val failed = item.execStatus == ExecuteDetailStatus.EXECUTE_STATUS_FAILURE.value ||
            item.execStatus == ExecuteDetailStatus.EXECUTE_STATUS_NO_RESPONSE.value
        holder.message.setTextColor(if (failed) Color.RED else Color.GRAY)
        // The listener is set again on each bind, so a recycled row reports its new item.
        holder.row.setOnClickListener { onClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ExecuteLogDetail>() {
            // Rows match by action id, and contents by equals, so any changed field rebinds the
            // row.
            override fun areItemsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail) =
                oldItem.actionId == newItem.actionId

            override fun areContentsTheSame(oldItem: ExecuteLogDetail, newItem: ExecuteLogDetail) =
                oldItem == newItem
        }
    }
}
