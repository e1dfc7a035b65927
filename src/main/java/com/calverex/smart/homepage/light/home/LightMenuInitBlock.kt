/*
 * Rebuilds the "homepage_add" hub menu when the extended event arrives. It resets that menu, then
 * adds entries in a fixed order: add-device, an optional add-group, add-scene, an optional family
 * entry, and scan. The group entry appears for home owners or when the pack config flag
 * "is_oem_light_support" is on. If the hub service is missing, nothing is reset or added.
 */
package com.calverex.smart.homepage.light.home

import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.EventHandlerEx
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.thingpackconfig.PackConfig

class LightMenuInitBlock : EventHandlerEx {

    override fun priority(): Int {
        return -2
    }

    override fun handle(bundle: Bundle?): Boolean {
        return true
    }

    override fun handleEx(any: Any?): Boolean {
        L.e("new_device_list----->", "LightMenuInitBlock runEx")
        getService(AbsHomeHubService::class)?.run {
            resetItems("homepage_add")
            addItem("homepage_add", MenuAddDeviceHubItem())

            // Example: a non-owner with the config flag on gets the group entry. A non-owner with
            // the flag off does not.
            if (LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId())
                || PackConfig.getBoolean("is_oem_light_support", false)
            ) {
                addItem("homepage_add", MenuAddGroupHubItem())
            }

            addItem("homepage_add", MenuAddSceneHubItem())

            // Both sides of this condition require home ownership, so the config flag on its own
            // never adds the family entry. A non-owner with the flag on gets the group entry but
            // not this one.
            if (LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId())
                || (PackConfig.getBoolean("is_oem_light_support", false) && LightHomeUtil.isHomeOwner(
                    LightHomeUtil.getCurrentHomeId()
                ))) {
                addItem("homepage_add", MenuAddSmbFamilyHubItem())
            }
            addItem("homepage_add", MenuScanHubItem())
        }
        return false
    }
}
