/*
 * Wraps the repository's security-switch stream as a flow use case, passing the injected IO
 * dispatcher to the FlowUseCase base.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LoadSecuritySwitchFlowUseCase @Inject constructor(
    private val repository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, Boolean>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<Boolean>> {
        // Each Boolean the repository emits becomes Result.Success, so this mapping itself never
        // produces a failure result; for example, an emitted true is delivered as Success(true).
        return repository.getSecuritySwitchFlow().map { Result.Success(it) }
    }
}
