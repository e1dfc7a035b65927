package com.calverex.smart.light.scene.core.task

import com.calverex.smart.light.scene.core.execute.LightSceneExecuteUtil
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.GroupBean

/** Multicasts a light scene's dps to a SIG mesh group through the mesh of devId. */
class GroupSigMeshTask(
    private val devId: String,
    private val group: GroupBean,
    private val dps: String,
    callback: IResultCallback?
) : SigMeshTask(callback) {

    override fun publish(result: IResultCallback) {
        LightSceneExecuteUtil.publishSigMeshGroupDps(
            devId, group.localId ?: "", group.category ?: "", dps, result
        )
    }
}
