/*
 * Receives scene lifecycle notifications, each carrying only the scene id; register one through
 * IExecuteService.registerSceneChangeCallback.
 */
package com.calverex.smart.scene.api.service

interface SceneChangeCallback {
    fun onAddScene(sceneId: String)
    fun onEnableScene(sceneId: String)
    fun onUpdateScene(sceneId: String)
    fun onDeleteScene(sceneId: String)
    fun onDisableScene(sceneId: String)
}
