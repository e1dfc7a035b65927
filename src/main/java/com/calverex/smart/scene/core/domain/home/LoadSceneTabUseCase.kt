package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The scene home tab to select: each scene-type switch the repository sends becomes the tab index
 * (the type's value, the key of the home tab data) paired with the switch's flag.
 */
class LoadSceneTabUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Pair<Int, Boolean>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Pair<Int, Boolean>>> =
        sceneRepository.observeSceneTypeSwitch().mapNotNull { switch ->
            val type = switch?.first ?: return@mapNotNull null
            Result.Success(type.type to switch.second)
        }
}
