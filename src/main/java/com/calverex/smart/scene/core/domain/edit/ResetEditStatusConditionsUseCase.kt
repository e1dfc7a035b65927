/*
 * A UseCase from Unit to Unit, built with the IO dispatcher, whose execute makes one call, reset
 * on the EditSceneRepository. ClearEditSceneUseCase makes that same call.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Puts the status conditions back to those of the held scene. */
class ResetEditStatusConditionsUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(parameters: Unit) = editSceneRepository.reset()
}
