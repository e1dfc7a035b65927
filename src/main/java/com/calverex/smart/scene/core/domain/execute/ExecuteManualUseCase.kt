/*
 * Converts the NormalScene to an ExecuteScene and calls its execute extension, passing a lambda
 * that triggers the scene on the cloud by id. The lambda bridges the SDK's callback-based execute
 * service into a suspend call that answers with an ExecuteStatus.
 */
package com.calverex.smart.scene.core.domain.execute

import com.calverex.smart.scene.core.di.IoDispatcher
import com.calverex.smart.scene.core.domain.UseCase
import com.calverex.smart.scene.core.toExecuteScene
import com.calverex.smart.scene.execute.DeviceUtil
import com.calverex.smart.scene.execute.execute
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.sdk.api.IResultCallback
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs a manual scene: locally, through its gateway, or by the cloud's trigger, as the scene's
 * execution decides. A trigger the cloud refuses is a failed push.
 */
class ExecuteManualUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
) : UseCase<NormalScene, Result<ExecuteStatus>>(dispatcher) {

    /**
     * Always a Success: whatever status execute yields, a failed push included, is wrapped and
     * never becomes Result.Error. The lambda ignores its second argument.
     */
    override suspend fun execute(parameters: NormalScene): Result<ExecuteStatus> =
        Result.Success(parameters.toExecuteScene().execute { sceneId, _ -> triggerOnCloud(sceneId) })

    /**
     * Suspends until the SDK calls back. No cancellation handler is registered, so cancelling ends
     * only the wait and not the request already sent.
     */
    private suspend fun triggerOnCloud(sceneId: String): ExecuteStatus =
        suspendCancellableCoroutine { continuation ->
            DeviceUtil.getExecuteService().triggerSceneById(sceneId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // The error code and message are dropped, so every refusal maps to the same
                    // push-fail status.
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_FAIL)
                }

                override fun onSuccess() {
                    // Success here means only that the cloud accepted the trigger, not that any
                    // device acted.
                    continuation.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
                }
            })
        }
}
