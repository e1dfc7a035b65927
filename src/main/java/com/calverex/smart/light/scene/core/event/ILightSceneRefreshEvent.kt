package com.calverex.smart.light.scene.core.event

/** A subscriber of the SDK's event bus told of [LightSceneRefreshEventModel] on the main thread. */
interface ILightSceneRefreshEvent {
    fun onEventMainThread(model: LightSceneRefreshEventModel)
}
