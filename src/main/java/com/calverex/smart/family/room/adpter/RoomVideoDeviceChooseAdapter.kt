/*
 * Shows video devices as a single-choice list, keeping the choice in each bean's isChecked flag.
 * setDevices copies the bean references and records the first checked device's id as a baseline. A
 * tap on a row or on its checkbox goes through selectDevice. It clears every flag, checks the
 * matching device and tells the callback whether the choice differs from that baseline. It then
 * rebinds all rows. The flags are changed on the same bean objects the caller passed in.
 */
package com.calverex.smart.family.room.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingSimpleDraweeView

class RoomVideoDeviceChooseAdapter(private val context: Context,private val callback: ChooseRoomIpcDevBeanCallBack) :
    RecyclerView.Adapter<RoomVideoDeviceChooseAdapter.VideoDevViewHolder>() {

    val devList = arrayListOf<RoomVideoDevBean>()
    /**
     * The baseline id, empty when no device was checked; selectDevice never changes it.
     */
    private var selectedDevId = ""

    fun setDevices(list: ArrayList<RoomVideoDevBean>) {
        devList.clear()
        devList.addAll(list)
        // If several beans arrive checked, only the first one found becomes the baseline.
        val selected = devList.find { it.isChecked }
        selectedDevId = selected?.devId ?: ""
        notifyDataSetChanged()
    }

    private fun handleItemClick(dev: RoomVideoDevBean, view: View) {
        selectDevice(dev)
    }

    private fun handleCheckClick(dev: RoomVideoDevBean, view: View) {
        selectDevice(dev)
    }

    private fun selectDevice(dev: RoomVideoDevBean) {
        // Clearing every flag first leaves at most one device checked.
        devList.forEach {
            it.isChecked = false
        }
        // Matched by devId, and find marks only the first bean with that id.
        devList.find { it.devId == dev.devId }?.isChecked = true
        // Reports whether the choice differs from the initially checked device
        if (callback != null) {
            // With baseline "A", tapping "B" reports true and then tapping "A" again reports
            // false.
            callback.onDeviceChecked(selectedDevId != dev.devId)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return devList.size
    }

    inner class VideoDevViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconSdv: ThingSimpleDraweeView = itemView.findViewById(R.id.imvIcon)
        val nameTextV: TextView = itemView.findViewById(R.id.tvDevName)
        val checkBox: CheckBoxWithAnim = itemView.findViewById(R.id.checkBox)
    }

    override fun onBindViewHolder(holder: VideoDevViewHolder, position: Int) {
        val item = devList[position]
        // The checkbox is set on every bind because recycled rows keep the state of their last
        // device.
        holder.checkBox.isChecked = item.isChecked
        holder.iconSdv.setImageURI(item.devIcon)
        holder.nameTextV.text = item.devName
        holder.itemView.apply {
            setOnClickListener { handleItemClick(item,it) }
        }
        holder.checkBox.apply {
            setOnClickListener { handleCheckClick(item,it) }
        }
        holder.apply {
            // One device rounds all corners; otherwise the first row gets the top shape, the last
            // the bottom shape and the rest the plain color.
            if (devList.size == 1) {
                itemView.setBackgroundResource(com.calverex.smart.family.main.view.R.drawable.bg_item_round_all)
            } else if (position == 0) {
                itemView.setBackgroundResource(R.drawable.bg_item_round_top)
            } else if (position == devList.size - 1) {
                itemView.setBackgroundResource(com.calverex.smart.family.main.view.R.drawable.bg_item_round_bottom)
            } else {
                itemView.setBackgroundResource(com.calverex.smart.theme.R.color.item_background)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoDevViewHolder {
        return VideoDevViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_room_video_device,parent,false)
        )
    }
}
