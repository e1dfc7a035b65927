package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The condition entity types that a scene's conditions may have: those of [LoadSupportConditionType]. */
class LoadSupportCondition @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<Int>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<Int> = LoadSupportConditionType(dispatcher).execute(Unit)
}
