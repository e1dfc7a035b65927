/*
 * Pairs a scene with its status so equality covers both: two values are equal only when scene and
 * status both match, and hashCode mixes the same two fields.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType

data class DiffNormalScene(val normalScene: NormalScene, val sceneStatusType: SceneStatusType) {
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiffNormalScene) return false

        if (normalScene != other.normalScene) return false
        if (sceneStatusType != other.sceneStatusType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = normalScene.hashCode()
        // Multiplying by 31 makes the hash depend on field order.
        result = 31 * result + sceneStatusType.hashCode()
        return result
    }

    override fun toString(): String {
        return "DiffNormalScene(normalScene=$normalScene, sceneStatusType=$sceneStatusType)"
    }
}
