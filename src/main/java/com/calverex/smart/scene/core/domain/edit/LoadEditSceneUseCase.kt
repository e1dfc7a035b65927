/*
 * Turns the EditSceneRepository's scene flow into a FlowUseCase stream of Result values and passes
 * the IO dispatcher to the base.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The Unit parameter carries nothing, and execute ignores it; it returns the scene flow with each
 * NormalScene wrapped in Result.Success.
 */
class LoadEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, NormalScene>(dispatcher) {

    /** The scene being edited, again on each change. */
    override fun execute(parameters: Unit): Flow<Result<NormalScene>> =
        editSceneRepository.scene.map { Result.Success(it) }
}
