package com.calverex.smart.homepage.light.device

import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.home.sdk.utils.LightDeviceUtil

class LightHomeUIItemFilter : IHomeUIItemFilter {
    /**
     * Returns false only when the id is a group item id, the current home is owned
     * and LightDeviceUtil.isDeviceInGroup holds for the parsed id.
     */
    override fun filter(id: String): Boolean {
        // Short-circuits: non-group ids and non-owned homes return true without the group
        // membership lookup. A group item whose parsed id is in a group returns false.
        return (!ConfigUtil.isGroupItemId(id)
                || !LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId())
                || !LightDeviceUtil.isDeviceInGroup(ConfigUtil.parseDeviceId(id)))
    }
}
