/*
 * Lists devices the user can choose to save, using a checkbox per row. setDevices keeps only beans
 * whose checked flag is false. Each row shows the bean's name and icon, and its checkbox reflects
 * the bean's isSelected flag. When the filtered list is empty, the adapter shows a single row
 * inflated from the empty-state layout instead. Tapping a row or its checkbox flips the checkbox
 * and writes the new state into the bean's isSelected. It then reports the row view, position,
 * bean and state to the listener, which must be set before any row is tapped.
 */
package com.tuya.smart.message.base.adapter.line

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

import unnamed.IdRes
import unnamed.LayoutRes2

class LineDeviceSaveListAdapter(private val context: Context?, private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var itemClickListener: LineDeviceSaveListAdapter.OnItemClickListener

    private var devices: List<LinePushDeviceBean> = ArrayList()


    /**
     * Inflates the empty-state layout used for the placeholder row when no devices remain after
     * filtering.
     */
    fun createEmptyView(viewGroup: ViewGroup): View = LayoutInflater.from(context).inflate(LayoutRes2.personal_fragment_line_device_empty, viewGroup, false)

    /**
     * Returns the device count, or one placeholder row when there are none; for example, 3
     * unchecked devices give 3 rows, and 0 give 1 empty row.
     */
    override fun getItemCount(): Int {
        val count = devices.size
        return if (count > 0) count else if (isListEmpty) 1 else 0
    }

    /**
     * The type depends only on whether the list is empty, not on position, so either every row is
     * a data row or the only row is the placeholder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isListEmpty) {
            typeEmpty
        } else {
            typeData
        }
    }

    val isListEmpty: Boolean
        get() = devices.isNullOrEmpty()

    /**
     * Filters out already-checked beans; for example, input [A checked=true, B checked=false]
     * leaves devices as [B]. The kept entries are the same bean objects the caller passed, so
     * isSelected changes made here are visible to the caller.
     */
    fun setDevices(devices: List<LinePushDeviceBean>) {
        val unchecked = ArrayList<LinePushDeviceBean>()
        val iterator = devices.iterator()
        while (iterator.hasNext()) {
            val device: LinePushDeviceBean = iterator.next()
            if (!device.checked) {
                unchecked.add(device)
            }

        }
        this.devices = unchecked
        super.notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Guards the cast below: when the list is empty, the only row is an EmptyViewHolder and
        // there is nothing to bind.
        if (!devices.isEmpty()) {
            val dataViewHolder = viewHolder as LineDeviceSaveListAdapter.DataViewHolder
            val device = devices[position]
            dataViewHolder.nameView.text = device.name
            val uri = Uri.parse(device.icon)
            dataViewHolder.iconView.setImageURI(uri, null)
            // Holders are recycled, so the checkbox is reset from the bean on every bind rather
            // than keeping a previous row's state.
            dataViewHolder.checkBox.isChecked = device.isSelected
            dataViewHolder.checkBox.setOnClickListener(View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                // The checkbox is flipped first and the bean's isSelected is then set to match it,
                // so the view and the bean stay in step.
                dataViewHolder.checkBox.isChecked = !dataViewHolder.checkBox.isChecked
                if (dataViewHolder.checkBox.isChecked) {
                    device.isSelected = true
                } else {
                    device.isSelected = false
                }
                // Reports the position captured at bind time together with the bean's new
                // selection state.
                itemClickListener.onItemSelectChanged(dataViewHolder.itemView, position, device, dataViewHolder.checkBox.isChecked)
            })
            // Same toggle as the checkbox handler, so a tap anywhere on the row selects or clears
            // the device.
            dataViewHolder.itemView.setOnClickListener(View.OnClickListener {
                ViewTrackerAgent.onClick(it)
                dataViewHolder.checkBox.isChecked = !dataViewHolder.checkBox.isChecked
                if (dataViewHolder.checkBox.isChecked) {
                    device.isSelected = true
                } else {
                    device.isSelected = false
                }
                itemClickListener.onItemSelectChanged(dataViewHolder.itemView, position, device, dataViewHolder.checkBox.isChecked)
            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Data rows use the multi-choice item layout; any other view type gets the empty-state
        // view.
        return if (viewType == typeData) DataViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes2.personal_item_line_push_save_multi_choice, parent, false)) else LineDeviceSaveListAdapter.EmptyViewHolder(createEmptyView(parent))
    }

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBoxWithAnim
        val iconView: SimpleDraweeView
        val nameView: TextView

        init {
            iconView = itemView.findViewById(IdRes.sdv_device_icon)
            nameView = itemView.findViewById(IdRes.tv_line_device_name)
            checkBox = itemView.findViewById(IdRes.cb_line_select)
            // Turned off so that taps on the row go through the click handlers set in
            // onBindViewHolder.
            checkBox.isClickable = false
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemSelectChanged(view: View, pos: Int, bean: LinePushDeviceBean, isSelcet: Boolean)
    }

    companion object {
        /**
         * The two view-type values that tell data rows from the empty-state placeholder.
         */
        private var typeData = 1
        private var typeEmpty = 2
    }


}
