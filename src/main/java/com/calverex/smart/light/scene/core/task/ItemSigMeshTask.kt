package com.calverex.smart.light.scene.core.task

import com.calverex.smart.light.scene.core.execute.LightSceneExecuteUtil
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean

/** Sends a light scene's dps to one SIG mesh device, addressed by its mesh and node id. */
class ItemSigMeshTask(
    private val device: DeviceBean,
    private val dps: String,
    callback: IResultCallback?
) : SigMeshTask(callback) {

    override fun publish(result: IResultCallback) {
        LightSceneExecuteUtil.publishSigMeshDps(
            device.meshId ?: "", device.nodeId ?: "", device.category ?: "", dps, result
        )
    }
}
