package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.db.SceneEntity

/**
 * The cached row of this scene at [index] in its list, kept under the scene's own relation, or
 * [listRelationId] (the relation whose list it came in) when the answer names none.
 */
fun NormalScene.toSceneEntity(index: Int, listRelationId: String? = null): SceneEntity =
    SceneEntity.of(this, index, relationId ?: ownerId ?: listRelationId)
