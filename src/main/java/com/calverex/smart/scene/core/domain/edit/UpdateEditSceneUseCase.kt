/*
 * Hands a whole NormalScene to the edit repository, which the other edit use cases here then act
 * on through the same repository.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Sets the scene that the editor works on. */
class UpdateEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, Unit>(dispatcher) {

    /**
     * The scene is passed through unchanged; what setScene keeps or copies is up to the
     * repository.
     */
    override suspend fun execute(parameters: NormalScene) = editSceneRepository.setScene(parameters)
}
