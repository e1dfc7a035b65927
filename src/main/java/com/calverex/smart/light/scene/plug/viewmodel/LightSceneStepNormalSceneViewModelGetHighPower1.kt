/*
 * Launches a high-power device lookup on viewModelScope for a scene or device bean, sends the
 * resulting list to highPowerChannel, and posts the exception message as an error if anything
 * throws.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.viewModelScope
import com.calverex.light.android.scene.enums.ThingLightSceneVasCode
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean
import kotlinx.coroutines.launch

internal fun LightSceneStepNormalSceneViewModel.`getHighPower-1`(uiBean: LightSceneUIBean) {
    viewModelScope.launch {
        try {
            // Scene beans are looked up by scene id, device beans by device id
            val tempBizId = uiBean.scene?.let { it.id.toString() } ?: uiBean.device.devId
            // 1 marks a scene id lookup and 0 a device id lookup, matching the id chosen above.
            val tempType = if (uiBean.scene != null) 1 else 0
            val vasCodes = arrayOf(
                ThingLightSceneVasCode.SCENE.value,
                ThingLightSceneVasCode.MUSIC.value
            ).joinToString(",")

            // A null viewModel or useCase gives an empty list, so the channel still receives a
            // value.
            val devicePlugList =
                viewModel?.useCase?.getHighPowerDevices(tempBizId, tempType, vasCodes).orEmpty()
            highPowerChannel.send(devicePlugList)
        } catch (e: Exception) {
            viewModel?.postError(e.message)
        }
    }
}
