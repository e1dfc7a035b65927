package com.calverex.smart.scene.lib.util

/** The answer of a mesh pass-through frame (DeviceUtil.sendSceneButtonAction). */
interface PassThroughCallback {
    fun success(result: ByteArray?)

    fun failure(code: String?, error: String?)
}
