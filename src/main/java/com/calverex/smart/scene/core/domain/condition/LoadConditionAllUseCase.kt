package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.business.extensions.getConditionItemsForType
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.repository.api.ConditionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** All condition items of a home (its relation id): the app's items of each condition type. */
class LoadConditionAllUseCase @Inject constructor(
    private val conditionRepository: ConditionRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Long, List<ConditionItem>>(dispatcher) {

    override suspend fun execute(parameters: Long): List<ConditionItem> = getConditionItemsForType(0).values.toList()
}
