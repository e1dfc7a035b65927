/*
 * Maps each emission of the repository's manual-scene list to the entries whose getSceneStatus is
 * invalid. The repository flow and the filter both run on the IO dispatcher.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The home's invalid tap-to-run scenes (the ones the normal list leaves out), as they change. */
class LoadInvalidManualListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    /**
     * The filter keeps the repository's order and may yield an empty list; the declared type
     * allows null, but this map never emits one. Example: [M valid, N invalid] emits [N].
     */
    operator fun invoke(relationId: Long): Flow<List<NormalScene>?> =
        sceneRepository.observeScenesByType(relationId, SceneType.SCENE_TYPE_MANUAL.type).map { scenes ->
            scenes.filter { it.getSceneStatus() == SceneStatusType.SCENE_STATE_INVALID }
        }.flowOn(dispatcher)
}
