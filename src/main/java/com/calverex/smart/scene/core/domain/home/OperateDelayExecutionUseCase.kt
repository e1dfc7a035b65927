/*
 * Turns a delay-job change request into a single scene repository call and returns that call's
 * Boolean result, or false. Add requests are checked first and then passed to updateRuleDelay with
 * the timezone and delay. Delete requests go to a different repository query. Any other op returns
 * false without touching the repository.
 */
package com.calverex.smart.scene.core.domain.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class OperateDelayExecutionUseCase @Inject constructor(
     private val sceneRepository: SceneRepository,
     @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<OperateDelayExecutionParam, Boolean>(dispatcher){

    override suspend fun execute(parameters: OperateDelayExecutionParam): Boolean {

        // Only add requests read the timezone and delay; the delete branch reads just relationId
        // and ruleId.
        if (parameters.op == DelayJobChangeType.EXECUTION_JOB_ADD){
            val (relationId, ruleId, op, timezoneId, delaySeconds) = parameters
            // For example, a timezone of null or "   ", or delaySeconds of null, 0 or -5, is
            // logged and rejected here before any repository call.
            if (timezoneId.isNullOrBlank() || delaySeconds == null || delaySeconds <= 0){
                L.e(TAG, "illegal parameters, pls check!")
                return false
            }

            // After the check above, the local vals timezoneId and delaySeconds are smart-cast to
            // non-null, so they fit the repository's parameters.
            return sceneRepository.updateRuleDelay(
                relationId = relationId,
                ruleId = ruleId,
                timeZoneId = timezoneId,
                delayTimeSecond = delaySeconds
            )
        }else if (parameters.op == DelayJobChangeType.EXECUTION_JOB_DELETE){
            return sceneRepository.isRuleEnabled(parameters.relationId, parameters.ruleId)
        }

        return false
    }

    companion object {
        private const val TAG = "OperateDelayExecutionUseCase"
    }
}
