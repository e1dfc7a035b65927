/*
 * Binds one device tile of a room card in a RecyclerView, sizing each tile to a quarter of the
 * parent width minus the gaps. The init block sets the long-click handler, schedules the size and
 * caches the icon, name and status views, and bind then fills them from a RoomCardSubBean each
 * time the holder is reused. The status icon comes from getStatusDrawable, which relies on
 * isDeviceOnline and isShowSwitch, and a negative result hides the status view.
 */
package com.calverex.smart.home.adv.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.home.adv.api.bean.RoomCardSubBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.widget.ThingImageView

/**
 * [ViewHolder] of smart room
 *
 * @constructor
 *
 * @param itemView view for the holder
 * @param parentViewWidth width of parent
 * @param editMode operation for devices list
 * @param normalClickListener device clicklistener
 * @param normalLongClickListener device long clicklistener
 */
class RoomDeviceViewHolder(
    val itemView: View,
    val parentViewWidth: Int,
    val editMode: Boolean,
    normalClickListener: (v: View) -> Unit,
    val normalLongClickListener: (v: View) -> Boolean,
) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * These are declared before the init block, so their null initializers run first and init
     * assigns the found views afterwards; moving them below init would reset the views to null.
     */
    private var deviceView: ThingImageView? = null
    private var nameView: TextView? = null
    private var statusView: ImageView? = null

    private fun getStatusDrawable(bean: RoomCardSubBean): Int {
        // The checks run in order, so a BLE-offline device shows that icon even when it has a
        // switch; -1 means no icon and makes bind hide the status view.
        return when {
            bean.bleOnlineStatus == BleOnlineStatus.BLE_OFFLINE ->
                com.calverex.smart.home.adv.R.drawable.shape_icon_device_ble_offline

            !isDeviceOnline(bean) -> com.calverex.smart.home.adv.R.drawable.shape_icon_device_offline
            isShowSwitch(bean) -> {
                if (bean.switchStatus == 1) {
                    com.calverex.smart.home.adv.R.drawable.shape_icon_device_switch_open
                } else {
                    com.calverex.smart.home.adv.R.drawable.shape_icon_device_switch_close
                }
            }

            else -> -1
        }
    }

    private fun isDeviceOnline(data: RoomCardSubBean): Boolean {
        val isBleDevice = data.bleXDeviceStatus != null && data.bleXDeviceStatus == 1
        // && binds tighter than ||, which gives three cases: a device without bleXDeviceStatus 1
        // is online when bleOnlineStatus is BLE_ONLINE, while a device with it, or one whose
        // status is INVISIBLE, follows isOnline.
        return data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleDevice || isBleDevice && data.isOnline || data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline
    }

    private fun isShowSwitch(bean: RoomCardSubBean): Boolean {
        return when {
            // Example: switchType -2 with switchStatus 0 shows the closed-switch icon, while
            // switchStatus 1 shows the open one.
            bean.switchType == -2 -> true
            bean.switchStatus != 0 -> true
            else -> false
        }
    }

    fun bind(bean: RoomCardSubBean, editMode: Boolean, isLastItem: Boolean) {
        itemView.setItemViewRightMargin(
            isLastItem,
            itemView.context.resources.getDimensionPixelSize(R.dimen.o)
        )
        if (!bean.id.isNullOrEmpty()) {

            val deviceSize = itemView.context.resources.getDimensionPixelSize(R.dimen.S)
            deviceView?.setCornerRadius(deviceSize)
            deviceView?.load(bean.icon) {
                placeHolderResId = com.calverex.smart.home.adv.R.drawable.homepage_dev_default_icon
                fallbackResId = com.calverex.smart.home.adv.R.drawable.homepage_dev_default_icon
            }

            // The editMode parameter shadows the constructor property. In edit mode only the click
            // listener is cleared, and the long-click listener set in init stays in place.
            if (!editMode) {
                itemView.setOnClickListener(DeviceClickListener(bean.id))
                itemView.setOnLongClickListener(normalLongClickListener)
            } else {
                itemView.setOnClickListener(null)
            }

        } else {
            deviceView?.load(null)
        }
        nameView?.text = bean.deviceName
        val statusId = getStatusDrawable(bean)
        if (statusId < 0) {
            statusView?.visibility = View.GONE
        } else {
            statusView?.visibility = View.VISIBLE
            statusView?.setImageResource(statusId)
        }

    }

    init {
        itemView.setOnLongClickListener {
            normalLongClickListener(it)
        }
        // Four tiles share three gaps: with parentViewWidth 1000 and dimen o of 16 pixels, the
        // padding is 48 and each tile is (1000 - 48) / 4 = 238 pixels wide.
        val paddingWidth = itemView.context.resources.getDimensionPixelSize(R.dimen.o) * 3
        val itemWidth = (parentViewWidth - paddingWidth) / 4
        // The size is applied in a posted task that runs after construction returns, and
        // requestLayout then re-measures the tile.
        itemView.post {
            val itemHeight = getResourceDimen(R.dimen.Q)
            itemView.layoutParams.width = itemWidth
            itemView.layoutParams.height = itemHeight
            itemView.requestLayout()
        }
        deviceView = itemView.findViewById(com.calverex.smart.home.adv.R.id.device)
        nameView = itemView.findViewById(com.calverex.smart.home.adv.R.id.devname)
        statusView = itemView.findViewById(com.calverex.smart.home.adv.R.id.status)
    }

}
