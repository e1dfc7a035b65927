package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class UpdateEditConditionUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Pair<SceneCondition, Int?>, Unit>(dispatcher) {

    /** Replaces the edited scene's condition at the index, or appends it (null or out of range). */
    override suspend fun execute(parameters: Pair<SceneCondition, Int?>) =
        editSceneRepository.insertCondition(parameters.first, parameters.second)
}
