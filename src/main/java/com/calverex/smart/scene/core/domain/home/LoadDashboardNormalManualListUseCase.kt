/*
 * Not a UseCase subclass: it returns the repository's manual-scene flow directly, with the
 * upstream work moved to the IO dispatcher by flowOn.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Unlike LoadInvalidManualListUseCase, no status filter is applied, so invalid manual scenes are
 * included too.
 */
class LoadDashboardNormalManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    /** The home's tap-to-run scenes that the console shows, as the repository holds them. */
    operator fun invoke(relationId: Long): Flow<List<NormalScene>> =
        sceneRepository.observeScenesByType(relationId, SceneType.SCENE_TYPE_MANUAL.type).flowOn(dispatcher)
}
