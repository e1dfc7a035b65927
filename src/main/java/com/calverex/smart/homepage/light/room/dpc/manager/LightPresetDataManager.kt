/*
 * Filters preset device templates down to those whose instantiated() is false, keeping their
 * original order.
 */
package com.calverex.smart.homepage.light.room.dpc.manager

import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean

object LightPresetDataManager {

    fun filterNotInstantiated(presets: List<PresetDeviceTemplateBean>): List<PresetDeviceTemplateBean> {
        return presets.filter { !it.instantiated() }
    }
}
