package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.FlowUseCase
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The cloud's extended condition items (type 32768). The code names no cloud call that lists them
 * (the extended list call is for actions), so there are none.
 */
class LoadExtendConditionItemUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, List<ConditionItem>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<Result<List<ConditionItem>>> = flowOf(Result.Success(emptyList()))
}
