/*
 * Holds one scene library entry with its name, ids, background, data, type and dpCode.
 */
package com.calverex.smart.light.scene.ai.generate

data class SceneLibBean(
    val sceneName: String,
    val sceneId: String,
    val selectCellBackground: String,
    val sceneData: String,
    val sceneType: Int,
    val dpCode: String
)
