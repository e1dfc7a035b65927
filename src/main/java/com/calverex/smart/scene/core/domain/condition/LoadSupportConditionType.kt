package com.calverex.smart.scene.core.domain.condition

import com.calverex.smart.scene.business.extensions.getConditionItemsForType
import com.calverex.smart.scene.business.extensions.sceneConditionItems
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** The condition entity types that the app has items for, and 32768, the cloud's extended conditions. */
class LoadSupportConditionType @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, List<Int>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<Int> =
        (getConditionItemsForType(0).keys + sceneConditionItems.keys + 32768).distinct()
}
