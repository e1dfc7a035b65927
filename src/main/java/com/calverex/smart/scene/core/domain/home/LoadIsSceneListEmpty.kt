/*
 * Holds only a SceneRepository; it has no supertype, method or body.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject

class LoadIsSceneListEmpty @Inject constructor(
    private val sceneRepository: SceneRepository,
)
