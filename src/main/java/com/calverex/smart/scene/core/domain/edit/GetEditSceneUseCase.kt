package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GetEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
) {
    private val editSceneState = MutableStateFlow<Result<NormalScene>?>(null)

    /** The scene that the edit repository held at the last call; null before the first. */
    val editScene: StateFlow<Result<NormalScene>?> = editSceneState

    operator fun invoke(parameters: Unit) {
        editSceneState.value = Result.Success(editSceneRepository.scene.value)
    }
}
