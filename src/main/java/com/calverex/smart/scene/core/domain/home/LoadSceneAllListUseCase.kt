/*
 * Streams a space's scenes wrapped in Result.Success. Each emission from observeScenes is
 * deduplicated by id, and scenes whose outOfWork equals SCENE_STATE_INVALID are dropped. When a
 * filter string is given, only scenes whose conditions or actions refer to it are kept.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneStatusType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ExtRepository
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class LoadSceneAllListUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    private val extRepository: ExtRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Pair<Long, String>, List<NormalScene>>(dispatcher) {

    override fun execute(parameters: Pair<Long, String>): Flow<Result<List<NormalScene>>> {
        val (spaceId, filter) = parameters
        return sceneRepository.observeScenes(spaceId).map { scenes ->
            val distinctScenes = scenes.distinctBy { it.id ?: "" }
            Result.Success(
                distinctScenes.filter { scene ->
                    scene.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type && matchesScene(scene, filter)
                }
            )
        }
    }

    private fun matchesScene(scene: NormalScene, filter: String?): Boolean {
        // A null or blank filter matches every scene, so only the invalid-state check applies.
        if (filter.isNullOrBlank()) return true
        return matchesFilter(scene, filter)
    }

    private fun matchesFilter(scene: NormalScene, filter: String): Boolean {
        if (scene.conditions?.any { it.entityId == filter } == true) return true
        // An action matches when its entityId equals the filter or when
        // ExtRepository.isActionSupported accepts it. Null conditions or null actions count as no
        // match.
        return scene.actions?.any { action ->
            action.entityId == filter || extRepository.isActionSupported(action, filter)
        } == true
    }
}
