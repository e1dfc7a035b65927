/*
 * Same pipeline as the automation variant, but over manual-type scenes. Each list the repository
 * emits for the relation loses its invalid scenes, and NormalSceneSelectionsFilter.executeSelectV2
 * then narrows it by the params' room and device ids.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.business.extensions.getSceneStatus
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The home's valid tap-to-run scenes that the filter keeps (in a chosen room and with a chosen device;
 * no choice keeps all), as they change.
 */
class LoadNormalManualSelectV2ListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) {
    /**
     * A cold flow: each repository emission reruns the filter. flowOn puts the source and the map
     * on the injected dispatcher and leaves the collector in its own context. A null list can
     * reach collectors, since executeSelectV2 allows it.
     */
    operator fun invoke(params: SelectionsParamsV2): Flow<List<NormalScene>?> =
        sceneRepository.observeScenesByType(params.relationId, SceneType.SCENE_TYPE_MANUAL.type).map { scenes ->
            NormalSceneSelectionsFilter.executeSelectV2(
                scenes.filter { it.getSceneStatus() != SceneStatusType.SCENE_STATE_INVALID },
                params.roomIds,
                params.deviceIds,
            )
        }.flowOn(dispatcher)
}
