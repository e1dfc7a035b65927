package com.calverex.smart.scene.lib.util

/** The answer of adding devices to, or removing them from, a gateway's zigbee scene. */
interface IManageSceneCallback {
    fun callbackError(code: String, error: String)

    fun callbackSuccess()
}
