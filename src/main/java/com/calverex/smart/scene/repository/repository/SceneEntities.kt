package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.db.SceneEntity

/** The cached row of this scene at [index] in its list. */
fun NormalScene.toSceneEntity(index: Int): SceneEntity = SceneEntity.of(this, index)
