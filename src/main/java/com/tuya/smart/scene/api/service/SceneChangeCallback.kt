package com.tuya.smart.scene.api.service

/**
 * Receives scene change events; each event carries only the scene id.
 */
interface SceneChangeCallback {
    fun onSceneAdded(sceneId: String)
    fun onSceneEnabled(sceneId: String)
    fun onSceneUpdated(sceneId: String)
    fun onSceneDeleted(sceneId: String)
    fun onSceneDisabled(sceneId: String)
}
