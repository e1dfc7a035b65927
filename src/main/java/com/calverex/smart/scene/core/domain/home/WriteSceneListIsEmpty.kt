/*
 * Use case that sets one scene type's Boolean entry in the repository's scene-type status map. It
 * reads the whole map, changes one key and writes the map back, so the entries for other types are
 * kept.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class WriteSceneListIsEmpty @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Pair<SceneType, Boolean>, Unit>(dispatcher) {
    override suspend fun execute(parameters: Pair<SceneType, Boolean>) {
        val states = sceneRepository.getSceneTypeStatus()
        // Pair.first picks the SceneType key and Pair.second is its new value. A key that is not
        // yet in the map is added.
        states[parameters.first] = parameters.second
        sceneRepository.updateSceneTypeStatus(states)
    }
}
