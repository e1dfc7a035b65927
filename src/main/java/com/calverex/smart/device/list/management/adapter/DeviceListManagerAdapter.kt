package com.calverex.smart.device.list.management.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean

/**
 * The management list: one card a device or group in the style of [card]; a room's list
 * ([isRoom]) ends in an "add device" card, whose tap goes to [addCallback].
 */
class DeviceListManagerAdapter(
    context: Context,
    private val card: IDeviceCard,
    private val isRoom: Boolean,
    private val addCallback: AddDevItemClickCallBack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val list = ArrayList<DeviceItemUIBean>()
    private var selectable = true

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** The list as shown (the adapter's own list: changes to its beans show on the next update). */
    fun getList(): ArrayList<DeviceItemUIBean> = list

    fun update(items: List<DeviceItemUIBean>, notify: Boolean = true) {
        if (items !== list) {
            list.clear()
            list.addAll(items)
        }
        if (notify) notifyDataSetChanged()
    }

    /** Whether an unselected card may still be selected (the page caps the selection). */
    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    override fun getItemCount(): Int = list.size + if (isRoom) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < list.size) TYPE_DEVICE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ADD) {
            val view = inflater.inflate(card.getAddLayout(), parent, false)
            view.setOnClickListener { addCallback.onAddDevClick() }
            return Holder(view)
        }
        val view = inflater.inflate(card.getLayout(), parent, false)
        card.viewInflated(view)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < list.size) {
            val item = list[position]
            card.setData(holder.itemView, item)
            holder.itemView.alpha = if (selectable || item.isSelect) 1f else 0.5f
        }
    }

    companion object {
        private const val TYPE_DEVICE = 1
        private const val TYPE_ADD = 99
    }
}
