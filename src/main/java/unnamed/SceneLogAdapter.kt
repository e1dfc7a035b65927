/*
 * Renders scene run log entries as rows built in code. ListAdapter fills the rows from each
 * submitted list and uses DIFF to work out which rows changed. Each bind fills the name, time and
 * result text from an ExecuteLogItem and wires two click targets to the listener: the name reports
 * the rule id, and the rest of the row reports the event id.
 */
package unnamed

import android.graphics.Color
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.constant.ExecuteResult
import com.calverex.smart.scene.model.log.ExecuteLogItem
import com.calverex.smart.scene.record.list.SceneLogItemClickListener

/**
 * The rows of the scene log list: the scene's name (a tap opens the scene), the run's time and its
 * result, red when it failed and green otherwise (a tap on the row opens the run's actions).
 */
class SceneLogAdapter(private val listener: SceneLogItemClickListener) :
    ListAdapter<ExecuteLogItem, SceneLogAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val row: LinearLayout, val name: TextView, val time: TextView, val result: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        /**
         * Converts 16 dp to pixels and truncates the result; the same padding applies on all four
         * sides of the row.
         */
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val name = TextView(context).apply { textSize = 16f }
        val time = TextView(context).apply { textSize = 12f; setTextColor(Color.GRAY) }
        val result = TextView(context).apply { textSize = 14f }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(name)
            addView(time)
            addView(result)
        }
        return ViewHolder(row, name, time, result)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.ruleName
        // The time is shown as year-month-day and then a 24-hour clock with seconds, because of
        // HH.
        holder.time.text = DateFormat.format("yyyy-MM-dd HH:mm:ss", item.execTime)
        // The result message is shown first; failureCause appears only when the message is null,
        // so an empty message still wins.
        holder.result.text = item.execResultMsg ?: item.failureCause
        // Only the failure result value turns the text red; any other value, including an unknown
        // one, shows it in green.
        holder.result.setTextColor(if (item.execResult == ExecuteResult.EXECUTE_RESULT_FAILURE.value) Color.RED else Color.rgb(0, 150, 0))
        // Both lambdas capture this item, so rebinding a recycled holder replaces its listeners
        // with the new item's ids.
        holder.name.setOnClickListener { listener.onSceneClick(item.ruleId) }
        holder.row.setOnClickListener { listener.onDetailClick(item.eventId) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ExecuteLogItem>() {
            // Two entries count as the same row when their eventId values match; their contents
            // are then compared with equals to decide whether the row is rebound.
            override fun areItemsTheSame(oldItem: ExecuteLogItem, newItem: ExecuteLogItem) =
                oldItem.eventId == newItem.eventId

            override fun areContentsTheSame(oldItem: ExecuteLogItem, newItem: ExecuteLogItem) =
                oldItem == newItem
        }
    }
}
