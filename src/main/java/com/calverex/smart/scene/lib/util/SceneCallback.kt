package com.calverex.smart.scene.lib.util

/** The answer of a sig-mesh scene data transfer (DeviceUtil.operateSceneUnderSigMesh). */
interface SceneCallback {
    fun onSuccess()

    fun onFailure(code: String?, error: String?)

    fun onSceneSupprot()

    fun onSceneNotSupprot()

    fun onSceneError(msg: String?)
}
