/*
 * A UseCase from Unit to Boolean that asks the EditSceneRepository for hasChanges and returns the
 * answer unchanged. The IO dispatcher is given to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.edit

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** Whether the edited scene has changes that are not saved. */
class LoadSceneChangeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    /**
     * Each call asks the repository again; this class caches nothing.
     */
    override suspend fun execute(parameters: Unit): Boolean = editSceneRepository.hasChanges()
}
