/*
 * Binds datapoint rows through a ListAdapter. Each new holder wraps a fresh full-width cell with
 * its arrow shown, each bind fills the cell's title and value, and DIFF lets a submitted list
 * redraw only the rows that changed.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * A scene action's function list: one cell a datapoint, its name and its chosen value (an arrow
 * leads on); a tap hands the row to [onDatapointClick].
 */
class DatapointAdapter(private val onDatapointClick: (DeviceActionDetailBean) -> Unit) :
    ListAdapter<DeviceActionDetailBean, DatapointAdapter.DatapointViewHolder>(DIFF) {

    class DatapointViewHolder(val cell: ThingCommonCell) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DatapointViewHolder {
        val cell = ThingCommonCell(parent.context)
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cell.setShowArrow(true)
        return DatapointViewHolder(cell)
    }

    override fun onBindViewHolder(holder: DatapointViewHolder, position: Int) {
        val item = getItem(position)
        holder.cell.setTitle(item.functionName)
        // Only a selected row shows its value. A selected row with no value, and any unselected
        // row, get an empty text, so a reused cell never keeps another row's value.
        holder.cell.setInfoText(if (item.isSelected) item.displayValue.orEmpty() else "")
        // Set on every bind, so a reused cell hands on the item bound now, not the first one it
        // showed.
        holder.cell.setOnClickListener { onDatapointClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DeviceActionDetailBean>() {
            // Rows are the same item when their dpId matches. The content check compares only the
            // three fields the cell shows.
            override fun areItemsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem.datapoint.dpId == newItem.datapoint.dpId

            override fun areContentsTheSame(oldItem: DeviceActionDetailBean, newItem: DeviceActionDetailBean) =
                oldItem.functionName == newItem.functionName && oldItem.displayValue == newItem.displayValue &&
                    oldItem.isSelected == newItem.isSelected
        }
    }
}
