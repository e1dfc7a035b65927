/*
 * Shows a RecyclerView list of group devices and edits that list in place. The list object is the
 * one the caller passed in. Adding, removing or replacing devices redraws the whole list with
 * notifyDataSetChanged, then calls the optional data-changed listener. Each bound row uses
 * AddedDeviceHolder. It tints one icon by online state, sets the device image and name with
 * fallbacks, shows or hides the cloud, room and home labels, and passes row clicks to the item
 * listener.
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

/**
 * devices is not copied, so every change made here also shows up in the caller's list.
 */
class AddedDeviceAdapter(
    private val context: Context,
    private val devices: ArrayList<GroupDeviceDetailBean>
) : RecyclerView.Adapter<AddedDeviceHolder>() {

    private var itemClickListener: ((GroupDeviceDetailBean) -> Unit)? = null
    private var dataChangedListener: (() -> Unit)? = null

    /**
     * contains uses the bean's equals. A device already present is ignored without a refresh or a
     * listener call.
     */
    fun addDevice(device: GroupDeviceDetailBean) {
        if (devices.contains(device)) return
        devices.add(device)
        notifyDataSetChanged()
        dataChangedListener?.invoke()
    }

    /**
     * The refresh and listener call happen even when the device was not in the list.
     */
    fun removeDevice(device: GroupDeviceDetailBean) {
        devices.remove(device)
        notifyDataSetChanged()
        dataChangedListener?.invoke()
    }

    /**
     * Because clear runs before addAll, passing the list from getDevices clears it first, so the
     * adapter ends up empty.
     */
    fun replaceDevices(newDevices: List<GroupDeviceDetailBean>) {
        devices.clear()
        devices.addAll(newDevices)
        notifyDataSetChanged()
        dataChangedListener?.invoke()
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getDevices() = devices

    fun setItemClickListener(listener: (GroupDeviceDetailBean) -> Unit) {
        itemClickListener = listener
    }

    fun setDataChangedListener(listener: () -> Unit) {
        dataChangedListener = listener
    }

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: AddedDeviceHolder, position: Int) {
        val item = devices[position]
        // Both states tint the same drawable, online with ThingTheme.M2().n1 and offline with
        // ThingTheme.M2_1().n1. Each state gets its own background, and the offline label is
        // visible only when the device is offline.
        if (item.isOnline) {
            val icon = context.resources.getDrawable(R.drawable.e)
            val orangeIcon = DrawableUtils.tintDrawable(icon, ThingTheme.M2().n1)
            holder.iconView.setImageDrawable(orangeIcon)
            holder.iconView.setBackgroundResource(R.drawable.i)
            holder.onlineView.visibility = View.GONE
        } else {
            val icon = context.resources.getDrawable(R.drawable.e)
            val grayIcon = DrawableUtils.tintDrawable(icon, ThingTheme.M2_1().n1)
            holder.iconView.setImageDrawable(grayIcon)
            holder.iconView.setBackgroundResource(R.drawable.h)
            holder.onlineView.visibility = View.VISIBLE
        }

        if (item.isConnectCloud) {
            holder.cloudView.visibility = View.VISIBLE
        } else {
            holder.cloudView.visibility = View.GONE
        }

        // TextUtils.isEmpty is true for both null and "", so a missing bean, a null iconUrl and an
        // empty iconUrl all fall back to the same placeholder.
        if (item.deviceBean == null) {
            holder.deviceImage.setImageResource(R.drawable.k)
        } else {
            if (TextUtils.isEmpty(item.deviceBean.iconUrl)) {
                holder.deviceImage.setImageResource(R.drawable.k)
            } else {
                holder.deviceImage.setImageURI(Uri.parse(item.deviceBean.iconUrl))
            }
        }

        // The fallback name is used when deviceBean or its name is null.
        holder.nameView.text = item.deviceBean?.name ?: "New Device"

        if (TextUtils.isEmpty(item.belongRoomName)) {
            holder.roomNameView.visibility = View.GONE
        } else {
            holder.roomNameView.text = item.belongRoomName
            holder.roomNameView.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(item.belongHomeName)) {
            holder.homeNameView.visibility = View.GONE
        } else {
            holder.homeNameView.text = item.belongHomeName
            holder.homeNameView.visibility = View.VISIBLE
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    /**
     * Inflating with a null root skips the layout_ attributes on the item layout's root, and
     * RecyclerView then supplies default layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddedDeviceHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.e,
            null
        )
        return AddedDeviceHolder(view)
    }
}
