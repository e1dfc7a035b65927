package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether the scene tab's "more" icon has nothing to act on: at each change of the per-type
 * empty flags ([WriteSceneListIsEmpty]) it emits true when every scene list is empty.
 */
class LoadSceneTabIconMore @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Boolean>> =
        sceneRepository.observeSceneEnableAll().map {
            Result.Success(sceneRepository.getSceneTypeStatus().values.all { empty -> empty })
        }
}
