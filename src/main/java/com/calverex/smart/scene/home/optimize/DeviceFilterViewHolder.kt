/*
 * Binds one device row, showing its icon, its name and a check mark, and reports taps to the
 * listener with the row's device id.
 */
package com.calverex.smart.scene.home.optimize

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.home.databinding.DeviceFilterItemBinding

/**
 * @Description: 设备筛选 viewHolder
 */
class DeviceFilterViewHolder(
    private val binding: DeviceFilterItemBinding,
    private val listener: OnDeviceClickListener,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reports the device id and the position captured when this row was last bound.
     */
    private fun handleItemClick(holder: DeviceFilterViewHolder, bean: DeviceFilterData, position: Int, view: View) {
        holder.listener.onDeviceClick(bean.deviceId, position)
    }

    fun bind(sceneType: Int, bean: DeviceFilterData, position: Int) {
        // Replaces any listener from an earlier bind, so a recycled view reports the row it now
        // shows.
        binding.root.setOnClickListener {
            handleItemClick(this, bean, position, it)
        }
        binding.deviceIcon.setImageURI(bean.deviceIcon)
        binding.deviceName.text = bean.deviceName
        // GONE takes the check mark out of layout, not just out of sight.
        binding.ivCheck.visibility = if (bean.checked) View.VISIBLE else View.GONE
    }
}
