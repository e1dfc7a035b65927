/*
 * Renders group-device rows in a RecyclerView and routes their taps to callbacks supplied by the
 * host. Each row's add/remove icon is chosen from the bean's isChecked and isOnline flags. Online,
 * not-yet-added devices are also compared with the gateway id given to setGwId, and a mismatch
 * disables their icon tap. The list given to the constructor is mutated in place by replaceData,
 * addDevice and removeDevice, each of which rebinds every row. setGwId and hideSwitch only change
 * fields, so they take effect on the next bind.
 */
package com.calverex.smart.light.group.device.manager.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.light.android.scene.utils.LightSwitchUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.uispecs.component.util.SelectorUtil
import com.calverex.smart.uispecs.component.util.Utils

class LightStandardSigMeshAdapter(
    private val mContext: Context,
    private val list: ArrayList<GroupDeviceDetailBean>
) : RecyclerView.Adapter<StandardSigMeshHolder>() {

    // 点击事件回调
    private var onIconClickListener: ((GroupDeviceDetailBean) -> Unit)? = null
    private var onItemClickListener: ((GroupDeviceDetailBean) -> Unit)? = null
    private var onOpenListener: ((DeviceBean) -> Unit)? = null
    private var onCloseListener: ((DeviceBean) -> Unit)? = null

    /**
     * hide the switch button
     */
    private var isHideSwitch: Boolean = false
    /**
     * disable the switch button
     */
    private var isUnavailableSwitch: Boolean = false
    /**
     * Null or empty means no gateway filter, so every online unchecked device stays addable.
     */
    private var selectedGwId: String? = null
    
    /**
     * set the gwId of selected mesh device
     */
    fun setGwId(gwId: String?) {
        // No notify is issued here, so rows already bound keep their old availability until they
        // are rebound.
        selectedGwId = gwId
        L.i(TAG, "set gwId:$gwId")
    }

    /**
     * Set the icon click callback
     */
    fun setIconClickListener(listener: (GroupDeviceDetailBean) -> Unit) {
        onIconClickListener = listener
    }
    
    /**
     * Set the item click callback
     */
    fun setItemClickListener(listener: (GroupDeviceDetailBean) -> Unit) {
        onItemClickListener = listener
    }
    
    /**
     * Set the switch on/off event callback
     */
    fun setSwitchListeners(onOpen: (DeviceBean) -> Unit, onClose: (DeviceBean) -> Unit) {
        onOpenListener = onOpen
        onCloseListener = onClose
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StandardSigMeshHolder {
        return StandardSigMeshHolder(
            LayoutInflater.from(mContext).inflate(
                R.layout.light_group_recycle_item_standard_sigmesh,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: StandardSigMeshHolder, position: Int) {
        val groupBean = list[position]
        // This is one field shared by all binds, so it is reset per row; only the online,
        // unchecked, mismatched-gateway branch sets it true.
        isUnavailableSwitch = false
        val hgwBeanGwId = groupBean.deviceBean.hgwBean?.gwId
        L.i(TAG, "set gwId:$hgwBeanGwId")
        
        // display the icon
        if (groupBean.isChecked) {
            // the icon of the remove device
            if (groupBean.isOnline) {
                val removeIcon = ContextCompat.getDrawable(mContext, R.drawable.light_group_icon_delete)
                if (removeIcon != null) {
                    val tintedRemoveIcon = DrawableUtils.tintDrawable(removeIcon, ThingTheme.M2().n1)
                    holder.icon.setImageDrawable(tintedRemoveIcon)
                } else {
                    holder.icon.setImageDrawable(null)
                }
                holder.icon.setBackgroundResource(R.drawable.light_group_shape_delete)
                holder.onlineView.visibility = View.GONE
            } else {
                // the offline icon of added device
                val removeIcon = ContextCompat.getDrawable(mContext, R.drawable.light_group_icon_delete)
                if (removeIcon != null) {
                    val tintedRemoveIcon = DrawableUtils.tintDrawable(removeIcon, ThingTheme.M2_1().n1)
                    holder.icon.setImageDrawable(tintedRemoveIcon)
                } else {
                    holder.icon.setImageDrawable(null)
                }
                holder.icon.setBackgroundResource(R.drawable.light_group_shape_added_offline)
                holder.onlineView.visibility = View.VISIBLE
            }
        } else {
            if (groupBean.isOnline) {
                // add device icon
                val addIcon = ContextCompat.getDrawable(mContext, R.drawable.light_group_icon_add)
                val tintedAddIcon = addIcon?.let { DrawableUtils.tintDrawable(it, ThingTheme.M3_1().n1) }
                holder.icon.setImageDrawable(tintedAddIcon)
                val hgwId = groupBean.deviceBean.hgwBean?.gwId
                L.i(TAG, "current gwId:$hgwId, select gwId:$selectedGwId")
                // isUnavailableSwitch should refer to selectedGwId
                if (selectedGwId.isNullOrEmpty()) {
                    // has not selected a mesh device, all showing as available
                    isUnavailableSwitch = false
                    holder.icon.setBackgroundResource(R.drawable.light_group_shape_add)
                } else {
                    // has selected a mesh device, compare with selectedGwId
                    val deviceGwId = groupBean.deviceBean.hgwBean?.gwId
                    // Example: with selectedGwId "A", a device on gateway "B", or one with no
                    // hgwBean (null), gets the not-addable background, and its icon tap is
                    // ignored.
                    if (deviceGwId == selectedGwId) {
                        // the device gwId is the same as selectedGwId, it can be added
                        isUnavailableSwitch = false
                        holder.icon.setBackgroundResource(R.drawable.light_group_shape_add)
                    } else {
                        // if gwId is different from selectedGwId, this device can not be added
                        isUnavailableSwitch = true
                        holder.icon.setBackgroundResource(R.drawable.light_group_shape_notadd_offline)
                    }
                }
                holder.onlineView.visibility = View.GONE
            } else {
                // the offline icon of a device not yet added
                val addIcon = ContextCompat.getDrawable(mContext, R.drawable.light_group_icon_add)
                if (addIcon != null) {
                    val tintedAddIcon = DrawableUtils.tintDrawable(addIcon, ThingTheme.M3_1().n1)
                    holder.icon.setImageDrawable(tintedAddIcon)
                } else {
                    holder.icon.setImageDrawable(null)
                }
                holder.icon.setBackgroundResource(R.drawable.light_group_shape_notadd_offline)
                holder.onlineView.visibility = View.VISIBLE
            }
        }
        // The value is snapshotted because the click lambda runs later, after binds of other rows
        // have overwritten the shared field.
        val rowUnavailable = isUnavailableSwitch
        if (groupBean.deviceBean == null) {
            holder.deviceImage.setImageResource(R.drawable.panel_device_icon)
        } else {
            // Rows with no deviceBean or an empty iconUrl get the bundled default image; otherwise
            // the URI is handed to the SimpleDraweeView.
            if (TextUtils.isEmpty(groupBean.deviceBean.iconUrl)) {
                holder.deviceImage.setImageResource(R.drawable.panel_device_icon)
            } else {
                var imageUri = Uri.parse(groupBean.deviceBean.iconUrl)
                holder.deviceImage.setImageURI(imageUri)
            }
        }
        // Falls back to "New Device" when there is no bean or its name is null.
        holder.nameView.text = if (groupBean.deviceBean != null) groupBean.deviceBean.name ?: "New Device" else "New Device"
        // The room label is collapsed rather than left blank when the room name is null or empty.
        if (TextUtils.isEmpty(groupBean.belongRoomName)) {
            holder.roomNameView.visibility = View.GONE
        } else {
            holder.roomNameView.text = groupBean.belongRoomName
            holder.roomNameView.visibility = View.VISIBLE
        }

        // Set click of logo
        holder.iconLayout.setOnClickListener {
            L.i(TAG, "flIcon setOnClickListener isHideSwitch:$isHideSwitch, isUnavailableSwitch:$rowUnavailable")
            // isHideSwitch is read at tap time, but availability comes from the per-row snapshot.
            if (!isHideSwitch && !rowUnavailable) {
                onIconClickListener?.invoke(groupBean)
            }
        }

        // Set item click
        holder.itemView.setOnClickListener {
            // Listeners are reassigned on every bind so a recycled holder always reports the bean
            // it currently shows.
            onItemClickListener?.invoke(groupBean)
        }
        
        // set the click of open/close
        holder.closeLayout.setOnClickListener {
            // Each open/close tap gives brief pressed feedback and passes the device to its
            // callback; see onOpenClicked and onCloseClicked.
            onCloseClicked(it, groupBean)
        }

        holder.openLayout.setOnClickListener {
            onOpenClicked(it, groupBean)
        }
        
        // set the visibility of open/close
        if (!isHideSwitch && hasSwitch(groupBean.deviceBean)) {
            holder.switchLayout.visibility = View.VISIBLE
        } else {
            holder.switchLayout.visibility = View.GONE
        }

        // set the visibility of icon
        if (isHideSwitch) {
            holder.icon.visibility = View.GONE
        } else {
            holder.icon.visibility = View.VISIBLE
        }
    }
    
    fun replaceData(data: List<GroupDeviceDetailBean>) {
        // This clears the caller's own ArrayList (the same instance passed to the constructor), so
        // the caller sees the replacement too.
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
    
    override fun getItemCount(): Int {
        return list.size
    }
    
    // hide the switch buttons and the add/remove icon
    fun hideSwitch() {
        // This is one-way and does not notify; call it before the rows are bound, or follow it
        // with a refresh.
        isHideSwitch = true
    }
    
    // add device to list
    fun addDevice(bean: GroupDeviceDetailBean) {
        list.add(bean)
        notifyDataSetChanged()
    }

    // remove device from list
    fun removeDevice(bean: GroupDeviceDetailBean) {
        // Removes the first element equal to bean and does nothing if none matches, but still
        // rebinds every row.
        list.remove(bean)
        notifyDataSetChanged()
    }

    // get the data list
    fun getDataList(): ArrayList<GroupDeviceDetailBean> = list

    /**
     * Determine whether any of the device's dp codes is a switch
     */
    private fun hasSwitch(item: DeviceBean): Boolean {
        // Returns true at the first key LightSwitchUtils.checkSwitch accepts; an empty dpCodes map
        // yields false.
        val codes = item.dpCodes.keys
        val iterator: MutableIterator<*> = codes.iterator()
        while (iterator.hasNext()) {
            if (LightSwitchUtils.checkSwitch(iterator.next() as String)) {
                return true
            }
        }
        return false
    }
    
    /**
     * open button clicked
     */
    private fun onOpenClicked(view: View, groupBean: GroupDeviceDetailBean) {
        // The callback fires first, then the right-rounded (19dp corners) solid drawable shows as
        // pressed feedback for 300 ms before the selector is restored.
        onOpenListener?.invoke(groupBean.deviceBean)
        view.background = SelectorUtil.createRightRoundedSolidDrawable(Utils.dp2px(view.context, 19f))
        view.postDelayed({ resetOpenBackground(view) }, 300)
    }
    
    /**
     * close button clicked
     */
    private fun onCloseClicked(view: View, groupBean: GroupDeviceDetailBean) {
        // This mirrors onOpenClicked with left-rounded corners, since close sits on the left half
        // of the switch.
        onCloseListener?.invoke(groupBean.deviceBean)
        view.background = SelectorUtil.createLeftRoundedSolidDrawable(Utils.dp2px(view.context, 19f))
        view.postDelayed({ resetCloseBackground(view) }, 300)
    }
    
    /**
     * reset open button background
     */
    private fun resetOpenBackground(view: View) {
        // The selector restores normal state-driven backgrounds after the temporary solid
        // drawable.
        view.background = SelectorUtil.createRightRoundedSolidSelector()
    }
    
    /**
     * reset close button background
     */
    private fun resetCloseBackground(view: View) {
        view.background = SelectorUtil.createLeftRoundedSolidSelector()
    }

    companion object {
        private const val TAG = "LightStandardSigMeshAdapter"
    }
}
