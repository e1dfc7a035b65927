/*
 * Streams the extended action items from the repository's flow. FlowUseCase's invoke runs the flow
 * on the IO dispatcher and emits an upstream exception as an error result.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The current home's extended actions, again each time they are reloaded. */
class LoadExtendActionItemUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<ExtendItem>>(dispatcher) {

    /**
     * Each list the repository emits becomes a success. Errors come only from FlowUseCase's catch.
     */
    override fun execute(parameters: Unit): Flow<Result<List<ExtendItem>>> =
        actionRepository.getExtendActionsFlow().map { Result.Success(it) }
}
