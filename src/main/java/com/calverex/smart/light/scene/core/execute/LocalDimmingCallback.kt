/*
 * Handles the result of publishing dimming dps to a whole implicit group. A success is only
 * logged, while an error makes the executor send commands device by device. For each member
 * device, the group's dp map is filtered for that device and then turned into JSON dps with that
 * device's own schemaMap.
 */
package com.calverex.smart.light.scene.core.execute

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.api.bean.LightSceneImplicitGroup
import com.calverex.smart.light.scene.api.utils.LightDpUtil
import com.calverex.smart.sdk.api.IResultCallback

/**
 * 调光执行 - 群组下发失败时，改为对组内每个设备单独下发过滤后的dp。
 */
private class LocalDimmingCallback(
    private val group: LightSceneImplicitGroup,
    private val dps: HashMap<String, Any>
) : IResultCallback {
    override fun onError(code: String?, error: String?) {
        L.e(
            "[publish]---->",
            "executeDimming publishDpCodes onerrorcode $code onError $error"
        )

        // If the group's device list is null, no fallback command is sent. Members whose id has no
        // device bean are skipped, while the other members still get their commands.
        group.devices?.forEach {
            LightSceneExecuteUtil.getDeviceBean(it.id)?.let { deviceBean ->
                LightSceneExecutor.invokeExecuteCommonDevice(
                    deviceBean,
                    LightDpUtil.toJsonDps(
                        LightSceneExecutor.invokeFilterProperties(deviceBean, dps),
                        deviceBean.schemaMap
                    )
                )
            }
        }
    }

    override fun onSuccess() {
        L.e(
            "[publish]---->",
            "executeDimming publishDpCodes onSuccess ${group.groupType}"
        )
    }
}
