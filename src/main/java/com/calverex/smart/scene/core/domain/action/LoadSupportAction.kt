/*
 * Returns a fixed list of 22 action type identifiers. It ignores its Unit parameter and uses no
 * repository, and the dispatcher is only handed to the UseCase base.
 */
package com.calverex.smart.scene.core.domain.action

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSupportAction @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, List<String>>(dispatcher) {

    override suspend fun execute(parameters: Unit): List<String> {
       // listOf builds a new list on every call, so separate callers never share one instance; the
       // supported set is exactly these literal strings in this order.
       return listOf(
            "delay",
            "dpStep",
            "toggle",
            "irIssueVii",
            "dpIssue",
            "irIssue",
            "deviceGroupDpIssue",
            "smsSend",
            "mobileVoiceSend",
            "appPushTrigger",
            "ruleDisable",
            "ruleEnable",
            "ruleTrigger",
            "ruleLightTrigger",
            "armedState",
            "batchControl",
            "aiAction",
            "energyDpIssue",
            "spaceBatchControl",
            "spaceControl",
            "standardBatchControl",
            "spaceSnapshot",
        )
    }
}
