package com.calverex.smart.home.adv.card.remind

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AIRemindBusiness : Business() {

    suspend fun completeSuspend(todoId: String): Result<Boolean> = suspendCancellableCoroutine { continuation ->
        val apiParams = ApiParams("m.life.ai.todos.complete", "1.0")
        apiParams.putPostData("todoId", todoId)
        apiParams.putPostData("gid", serviceOf(AbsFamilyService::class)?.getCurrentHomeId())
        // Cancelling the coroutine cancels every request this Business has in flight, not just
        // this one.
        continuation.invokeOnCancellation {
            cancelAll()
        }
        asyncRequestBoolean(apiParams, object : ResultListener<Boolean?> {
            override fun onFailure(bizResponse: BusinessResponse?, t: Boolean?, api: String?) {
                // The isActive check stops a late callback from resuming a coroutine that was
                // already cancelled or resumed.
                if (continuation.isActive) continuation.resume(Result.Failure(bizResponse?.errorMsg, bizResponse?.errorCode))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, t: Boolean?, api: String?) {
                // A null response body counts as false.
                if (continuation.isActive) continuation.resume(Result.Success(t ?: false))
            }
        })
    }
}
