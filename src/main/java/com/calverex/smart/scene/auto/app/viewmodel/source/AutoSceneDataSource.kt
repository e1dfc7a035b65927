/*
 * Turns callback-based cloud calls for the auto scene list and scene execution into suspend
 * functions. Each method registers a one-shot listener and suspends until it fires. Success
 * resumes with the result, and failure resumes with an exception carrying the server or SDK
 * message. Loading and saving share one AutoSceneBusiness instance, while execution goes through
 * ExecuteService.
 */
package com.calverex.smart.scene.auto.app.viewmodel.source

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.auto.app.viewmodel.business.AutoSceneBusiness
import com.calverex.smart.scene.lib.service.execute.ExecuteService
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.sdk.api.IResultCallback
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 车机场景数据源
 *
 */
@Singleton
class AutoSceneDataSource : IAutoSceneDataSource {

    /**
     * Single request helper held for the life of this singleton and reused by both loadList and
     * saveList.
     */
    private val business = AutoSceneBusiness()

    /**
     * Suspends until listRules answers; a success with a null body returns null instead of
     * failing. Not cancellable: a cancelled caller still waits for the listener to fire.
     */
    @ExperimentalCoroutinesApi
    override suspend fun loadList(homeId: Long, req: AutoListReq): AutoListRsp? =
        suspendCoroutine { emitter ->
            business.listRules(homeId, req, object : Business.ResultListener<AutoListRsp> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: AutoListRsp?,
                    apiName: String?
                ) {
                    emitter.resume(bizResult)
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: AutoListRsp?,
                    apiName: String?
                ) {
                    // When bizResponse is null, the exception is created with a null message.
                    emitter.resumeWithException(Exception(bizResponse?.errorMsg))
                }
            })
        }

    override suspend fun saveList(
        homeId: Long, list: List<AutoListRsp.Item>, rightsBought: Boolean
    ): Boolean = suspendCoroutine { emitter ->
        val autoIds = list.map { it.ruleId }.toList()
        // Only rule ids are sent, in list order: items [a, b] become [a.ruleId, b.ruleId],
        // together with rightsBought.
        business.saveRules(homeId, autoIds, rightsBought, object : Business.ResultListener<Boolean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                // A success with no body is reported as false, so callers always get a plain
                // boolean.
                emitter.resume(bizResult ?: false)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: Boolean?,
                apiName: String?
            ) {
                emitter.resumeWithException(Exception(bizResponse?.errorMsg))
            }
        })
    }

    /**
     * Cancellable, unlike the list calls: cancelling the caller ends the wait with a
     * CancellationException, but nothing here withdraws the trigger.
     */
    override suspend fun executeScene(sceneId: String): ExecuteStatus =
        suspendCancellableCoroutine { emitter ->
            ExecuteService.triggerSceneById(sceneId, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    // The SDK code and message are folded into the exception text, because callers
                    // receive only an Exception.
                    emitter.resumeWithException(
                        Exception("executeSceneOnCloud error, code: $code, msg: $error")
                    )
                }

                override fun onSuccess() {
                    // onSuccess carries no payload, so every success maps to the same
                    // EXECUTE_PUSH_COMPLETE status.
                    emitter.resume(ExecuteStatus.EXECUTE_PUSH_COMPLETE)
                }
            })
        }
}
