/*
 * Shows a list of GroupDeviceDetailBean entries in a RecyclerView, building each row through
 * NotAddedDeviceHolder. onBindViewHolder maps one bean's online, cloud, icon, name, room and home
 * fields onto the row's views and forwards row taps to a registered click callback. setDevices,
 * addDevice and removeDevice edit the devices list in place, then refresh the whole list and then
 * run the optional data-changed callback. The list edited is the same ArrayList the caller passed
 * in, which stays reachable as devices.
 */
package com.calverex.smart.group.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.smart.group.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class NotAddedDeviceAdapter (private val context: Context, val devices: ArrayList<GroupDeviceDetailBean>) : RecyclerView.Adapter<NotAddedDeviceHolder>(){

    /**
     * Null until setOnItemClickListener is called; while it is null, taps on rows do nothing.
     */
    private var itemClickListener : ((GroupDeviceDetailBean) -> Unit)? = null
    /**
     * Runs after each list change made through setDevices, addDevice or removeDevice, never during
     * binding.
     */
    private var dataChangedListener : (() -> Unit)? = null

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: NotAddedDeviceHolder, position: Int) {
        val device = devices[position]
        // Online and offline rows use the same drawable and differ only in tint colour, background
        // and whether the offline status text is shown.
        if (device.isOnline) {
            val selectDrawable = context.resources.getDrawable(R.drawable.d)
            val tintDrawable = DrawableUtils.tintDrawable(selectDrawable, ThingTheme.M3().n1)
            holder.icon.setImageDrawable(tintDrawable)
            holder.icon.setBackgroundResource(R.drawable.g)
            holder.onlineStatus.visibility = View.GONE
        } else {
            val selectDrawable = context.resources.getDrawable(R.drawable.d)
            val tintDrawable = DrawableUtils.tintDrawable(selectDrawable, ThingTheme.M3_1().n1)
            holder.icon.setImageDrawable(tintDrawable)
            holder.icon.setBackgroundResource(R.drawable.j)
            holder.onlineStatus.visibility = View.VISIBLE
        }
        // Uses the default image when there is no deviceBean or its iconUrl is null or empty;
        // otherwise the URL string is handed to the Drawee view to load.
        if (device.deviceBean == null){
            holder.deviceImage.setImageResource(R.drawable.k)
        } else {
            if (TextUtils.isEmpty(device.deviceBean.iconUrl)) {
                holder.deviceImage.setImageResource(R.drawable.k)
            } else {
                val imageUri = Uri.parse(device.deviceBean.iconUrl)
                holder.deviceImage.setImageURI(imageUri)
            }
        }
        if (device.isConnectCloud){
            holder.cloudStatus.visibility = View.VISIBLE
        } else {
            holder.cloudStatus.visibility = View.GONE
        }
        // The literal "New Device" appears only when deviceBean or its name is null; an empty name
        // is shown as is.
        holder.deviceName.text = (device.deviceBean?.name) ?: "New Device"
        // Room and home labels are hidden when their name is null or empty, and set visible
        // otherwise, so a recycled row that hid them shows them again.
        if (TextUtils.isEmpty(device.belongRoomName)){
            holder.roomName.visibility = View.GONE
        } else {
            holder.roomName.text = device.belongRoomName
            holder.roomName.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(device.belongHomeName)){
            holder.homeName.visibility = View.GONE
        } else {
            holder.homeName.text = device.belongHomeName
            holder.homeName.visibility = View.VISIBLE
        }
        // The listener is read at tap time, so one set after binding still applies; the bean
        // passed is the one bound to this row.
        holder.itemView.setOnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.invoke(device)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotAddedDeviceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.e, null)
        return NotAddedDeviceHolder(view)
    }

    /**
     * Replaces all contents; an empty data list clears every row and still runs the data-changed
     * callback.
     */
    fun setDevices(data:List<GroupDeviceDetailBean>){
        devices.clear()
        devices.addAll(data)
        notifyDataSetChanged()
        if (dataChangedListener != null) {
            dataChangedListener!!.invoke()
        }
    }

    /**
     * A bean already present by equals is ignored, with no refresh and no callback in that case.
     */
    fun addDevice(bean : GroupDeviceDetailBean){
        if (devices.contains(bean)) {
            return
        }
        devices.add(bean)
        notifyDataSetChanged()
        if (dataChangedListener != null) {
            dataChangedListener!!.invoke()
        }
    }

    /**
     * Removes the first equal bean if there is one; the refresh and callback run even when nothing
     * was removed.
     */
    fun removeDevice(bean: GroupDeviceDetailBean){
        devices.remove(bean)
        notifyDataSetChanged()
        if (dataChangedListener != null) {
            dataChangedListener!!.invoke()
        }
    }

    fun setOnItemClickListener(listener : (GroupDeviceDetailBean) -> Unit){
        itemClickListener = listener
    }

    fun setOnDataChangedListener(listener : () -> Unit){
        dataChangedListener = listener
    }

}
