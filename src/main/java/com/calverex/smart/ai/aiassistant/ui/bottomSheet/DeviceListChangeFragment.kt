package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.ui.data.AiHomeData

/**
 * The home's devices, from the cloud's home data, for the "query home devices" card; at most
 * maxCountNum of them may be picked (what a pick hands on is in no file, so the sheet lists them).
 */
class DeviceListChangeFragment : AiListSheet() {

    @Suppress("DEPRECATION")
    override fun createAdapter(): RecyclerView.Adapter<*> = SupportAiDevAdapter().apply {
        setData((arguments?.getSerializable(KEY_LIST) as? AiHomeData)?.devices.orEmpty())
    }

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, tag: String, aiHomeData: AiHomeData, maxCountNum: Int) =
            DeviceListChangeFragment().apply {
                arguments = bundleOf(KEY_LIST to aiHomeData, KEY_MAX to maxCountNum)
                show(fragmentManager, tag)
            }
    }
}
