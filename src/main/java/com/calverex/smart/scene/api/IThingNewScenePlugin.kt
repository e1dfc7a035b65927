package com.calverex.smart.scene.api



import com.calverex.smart.scene.api.ISceneService/**
 * Plugin contract that hands out the scene service.
 */
interface IThingNewScenePlugin {
    /**
     * Whether one shared instance or a new one comes back is up to the implementation.
     */
    fun sceneServiceInstance(): ISceneService
}
