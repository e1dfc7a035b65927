/*
 * Builds the device sheet's rows from a list carried in the fragment's arguments. newInstance
 * copies the devices into an ArrayList under KEY_LIST, and createAdapter reads them back when the
 * view is made.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.adapter.AIDeviceControlListItemAdapter
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData

/** The devices a control answer acted on, each with its status line. */
class DeviceControlListFragment : AiListSheet() {

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> {
        // A missing argument, or one of another type, gives an empty list, so the sheet shows no
        // rows instead of failing.
        val list = arguments?.getSerializable(KEY_LIST) as? ArrayList<DeviceData> ?: arrayListOf()
        return AIDeviceControlListItemAdapter(list)
    }

    companion object {
        @JvmStatic
        fun newInstance(deviceList: List<DeviceData>) = DeviceControlListFragment().apply {
            arguments = bundleOf(KEY_LIST to ArrayList(deviceList))
        }
    }
}
