package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.adapter.AIDeviceListItemAdapter
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData

/** All the devices a query answer found (its card shows four, its "more" row opens this sheet). */
class DeviceFindMoreListFragment : AiListSheet() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> {
        val list = arguments?.getSerializable(KEY_LIST) as? ArrayList<DeviceData> ?: arrayListOf()
        return AIDeviceListItemAdapter(list, Int.MAX_VALUE)
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceList: List<DeviceData>) = DeviceFindMoreListFragment().apply {
            arguments = bundleOf(KEY_LIST to ArrayList(deviceList))
        }
    }
}
