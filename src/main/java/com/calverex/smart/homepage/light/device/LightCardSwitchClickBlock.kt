/*
 * Handles switch events on home item cards. For ids starting with "group-", it reads the group and
 * its device list from the device core cache. When the group exists but has no devices, it runs
 * LightGroupCheck on the top activity and returns false. Every other case returns true,
 * handle(Bundle) always returns false, and the priority is 10.
 */
package com.calverex.smart.homepage.light.device

import android.os.Bundle
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.api.EventHandlerEx
import com.calverex.smart.utils.ActivityStackUtil

/**
 * Intercepts switch clicks on group cards whose group has no devices.
 */
class LightCardSwitchClickBlock : EventHandlerEx {
    override fun handle(bundle: Bundle?): Boolean { return false }

    override fun handleEx(any: Any?): Boolean {
        // Any other type, including null, returns true without a lookup.
        if (any !is HomeItemUIBean) {
            return true
        }

        if (any.id.startsWith("group-")) {
            val groupId = ConfigUtil.getGroupId(any.id)
            val groupBean =
                    BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId)
            val groupDeviceList =
                    BusinessInjectManager.getInstance()
                            .getDeviceCoreCache()
                            .getGroupDeviceList(groupId)

            // If the group is not cached, the method returns true without running the check.
            if (groupBean != null) {
                // A null list and an empty list are treated alike.
                if (groupDeviceList == null || groupDeviceList.isEmpty()) {
                    LightGroupCheck(ActivityStackUtil.getTopActivity()).check(groupBean)
                    return false
                }
            }
            return true
        }
        return true
    }

    override fun priority(): Int { return 10 }

    companion object
}
