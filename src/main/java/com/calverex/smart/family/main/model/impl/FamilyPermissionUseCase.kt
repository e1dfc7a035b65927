/*
 * Each public call builds session-bound ApiParams for one verb and one home, then wraps
 * Business.asyncRequest in a callbackFlow that emits one ThingResult and completes.
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.FamilyPermissionBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A home's member permission (m.life.home.permission.*): its type and state, opened with the
 * signed-in account's password, and closed. Each flow sends its request when collected.
 */
class FamilyPermissionUseCase {

    /**
     * The Business object is created lazily on the first request and is then shared by all three
     * calls.
     */
    private val business by lazy { Business() }

    fun queryFamilyPermission(homeId: Long): Flow<ThingResult<FamilyPermissionBean>> =
        request(params("get", homeId), FamilyPermissionBean::class.java)

    fun openFamilyPermission(homeId: Long, pwd: String): Flow<ThingResult<Boolean>> =
        request(params("open", homeId).apply { putPostData("passwd", pwd) }, Boolean::class.java)

    fun closeFamilyPermission(homeId: Long): Flow<ThingResult<Boolean>> =
        request(params("close", homeId), Boolean::class.java)

    /**
     * For example, verb "open" with home 7 gives API m.life.home.permission.open at version 1.0,
     * with 7 set as the gid and also posted as "gid".
     */
    private fun params(verb: String, homeId: Long) = ApiParams("m.life.home.permission.$verb", "1.0").apply {
        isSessionRequire = true
        setGid(homeId)
        putPostData("gid", homeId)
    }

    private fun <T> request(params: ApiParams, type: Class<T>): Flow<ThingResult<T>> = callbackFlow {
        business.asyncRequest(params, type, object : Business.ResultListener<T> {
            override fun onSuccess(response: BusinessResponse?, data: T?, apiName: String?) {
                // Closing the channel right after the single send is what lets the flow complete
                // and releases awaitClose.
                trySend(ThingResult.Success(data))
                channel.close()
            }

            override fun onFailure(response: BusinessResponse?, data: T?, apiName: String?) {
                // If the response is null, both the error code and the message are null in the
                // Failure.
                trySend(ThingResult.Failure(response?.errorCode, response?.errorMsg))
                channel.close()
            }
        })
        // awaitClose keeps the callbackFlow open until one of the callbacks closes the channel;
        // without it the flow would end before the answer arrives.
        awaitClose()
    }
}
