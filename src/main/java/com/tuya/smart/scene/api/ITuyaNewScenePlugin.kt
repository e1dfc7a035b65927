package com.tuya.smart.scene.api

/**
 * Plugin contract that hands out the scene service.
 */
interface ITuyaNewScenePlugin {
    /**
     * Whether one shared instance or a new one comes back is up to the implementation.
     */
    fun sceneServiceInstance(): ISceneService
}
