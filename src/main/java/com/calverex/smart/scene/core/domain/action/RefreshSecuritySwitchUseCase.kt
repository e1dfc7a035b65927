/*
 * Asks the repository to refresh the security switch and returns its Boolean unchanged. This is a
 * one-shot suspend call, unlike the flow-based loader for the same switch.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class RefreshSecuritySwitchUseCase @Inject constructor(
    private val repository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Unit): Boolean {
        return repository.refreshSecuritySwitch()
    }
}
