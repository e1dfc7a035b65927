/*
 * Asks the repository to refresh its extended actions. The result type is Unit, so this call hands
 * back nothing the refresh produces, and the injected IO dispatcher goes to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshExtendActionsUseCase @Inject constructor(
    private val repository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(parameters: Unit) {
        repository.refreshExtendActions()
    }
}
