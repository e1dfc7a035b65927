/*
 * Binds a device or group row that opens a control panel when tapped. bind fills in the icon, name
 * and room, and sets the click handler. On tap, the item's type picks between a single device and
 * a group. The bean is looked up in ThingHomeSdk's data instance. If no bean is found, a toast is
 * shown instead of opening anything.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiItemSupportDevBinding
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData
import com.calverex.smart.ai.aiassistant.ui.extension.getStringRes
import com.calverex.smart.ai.aiassistant.ui.extension.requireHome
import com.calverex.smart.ai.aiassistant.util.DeviceController
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.imageviewktx.loadImage
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.uispecs.component.toast.ThingToast

class AIDeviceListItem(private val binding: AiItemSupportDevBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Only types 1 and 2 are handled. Any other type makes the tap do nothing.
     */
    private fun onItemClick(item: DeviceData, view: View) {
        // 1: single device
        if (item.type == 1) {
            val deviceBean =
                ThingHomeSdk.getDataInstance().getDeviceBean(item.deviceId)
            // A missing bean stops here after the toast, so the panel is never opened for an id
            // the SDK does not hold.
            if (deviceBean == null) {
                ThingToast.showShortToast(MicroContext.getApplication(), R.string.I0.getStringRes())
                return
            }
            // A shared device opens its panel directly. Otherwise, opening the panel is passed as
            // a callback to requireHome along with the item's homeId.
            if (deviceBean.isShare) {
                DeviceController.goToPanel(item.deviceId)
            } else {
                requireHome(view.context, item.homeId, false) {
                    DeviceController.goToPanel(item.deviceId)
                }
            }
        // 2: device group
        } else if (item.type == 2) {
            val groupBean = ThingHomeSdk.getDataInstance().getGroupBean(item.groupId)

            // Same pattern as the device branch, but it uses groupId with the group panel and a
            // different toast string.
            if (groupBean == null) {
                ThingToast.showShortToast(MicroContext.getApplication(), R.string.W.getStringRes())
                return
            }

            if (groupBean.isShare) {
                DeviceController.goToGroupPanel(item.groupId)
            } else {
                requireHome(view.context, item.homeId, false) {
                    DeviceController.goToGroupPanel(item.groupId)
                }
            }
        }
    }

    fun bind(item: DeviceData) {
        binding.iconImage.loadImage(item.icon)
        binding.titleText.text = item.name
        binding.subtitleText.text = item.room
        // The subtitle is hidden when the room is null or empty, so the title stands alone instead
        // of leaving a blank line.
        binding.subtitleText.visibility =
            if (item.room.isNullOrEmpty()) View.GONE else View.VISIBLE
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin =
            (binding.root.context.resources.displayMetrics.density * 10).toInt()
        binding.root.layoutParams = layoutParams

        // The listener is replaced on every bind, so a recycled holder always acts on its current
        // item.
        binding.root.setOnClickListener { onItemClick(item, it) }
    }
}
