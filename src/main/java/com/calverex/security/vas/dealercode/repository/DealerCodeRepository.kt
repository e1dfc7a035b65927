package com.calverex.security.vas.dealercode.repository

import com.calverex.security.vas.base.Resource
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The dealer code requests of the security services, as the dealer code screens' view model asks
 * them: each one's answer from the cloud, or its error code and text.
 */
class DealerCodeRepository {
    private val business = DealerCodeBusiness()

    suspend fun bindCode(code: String): Resource<Boolean> =
        request { business.bindDealerCode(code, it) }

    /** Whether the home is bound to a top dealer's code. */
    suspend fun checkBoundTopDealerCode(): Resource<Boolean> =
        map(request { business.checkTopDealerCodeStatus(it) }) { it?.isTop }

    /** The code that the home is bound to now. */
    suspend fun getCurrentCode(): Resource<String> =
        map(request { business.checkBaseCodeState(it) }) { it?.code }

    /** Whether the bound code may be exchanged for another. */
    suspend fun enableChangeDealerCode(): Resource<Boolean> =
        request { business.checkDealerExchange(it) }

    suspend fun unbind(code: String): Resource<Boolean> =
        request { business.unbindDealerCode(code, it) }

    suspend fun skip(): Resource<Boolean> =
        request { business.skipDealerBind(it) }
}

/** A business request as a suspending call whose answer is a success or an error resource. */
internal suspend fun <T> request(call: (Business.ResultListener<T>) -> Unit): Resource<T> =
    suspendCoroutine { continuation ->
        call(object : Business.ResultListener<T> {
            override fun onSuccess(bizResponse: BusinessResponse?, data: T?, apiName: String?) {
                continuation.resume(Resource.success(data))
            }

            override fun onFailure(bizResponse: BusinessResponse?, data: T?, apiName: String?) {
                continuation.resume(Resource.error(bizResponse?.errorCode, bizResponse?.errorMsg))
            }
        })
    }

private fun <T, R> map(resource: Resource<T>, transform: (T?) -> R?): Resource<R> =
    Resource(resource.status, transform(resource.data), resource.message, resource.extra)
