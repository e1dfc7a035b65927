/*
 * Pairs a relation id with a list of scene ids for SortSceneListUseCase.
 */
package com.calverex.smart.scene.core.domain.home

data class SortScenesParam(
    val relationId: Long,
    val sceneIds: List<String>,
)
