package com.calverex.smart.scene.model.recommend

import java.io.Serializable

/** Result of adding an AIGC recommended scene: the new scene's id. */
data class AIGCRecommendSceneAddResult(var sceneId: String? = null) : Serializable
