/*
 * Turns the callback-based verification calls of IPurchaseVerifyDataSource into suspend functions
 * that return GenericResult. Each method suspends in suspendCancellableCoroutine and starts one
 * remote call. It resumes with Success from the success callback, or with Error carrying the code
 * and message from the failure callback. Cancelling a waiting coroutine calls onDestroy on the
 * single data source that all three methods share.
 */
package com.calverex.smart.iap.google.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.iap.google.api.IPaymentCallback
import com.calverex.smart.iap.google.data.GenericResult
import com.calverex.smart.iap.google.data.IPurchaseVerifyDataSource
import kotlinx.coroutines.suspendCancellableCoroutine

internal class GoogleBillingRepository(private val remoteDataSource: IPurchaseVerifyDataSource) :
    IGoogleBillingRepository {

    /**
     * The result is always Success(true) on success, because onSuccess ignores the String it
     * receives.
     */
    override suspend fun verifyInAppProduct(
        orderId: String,
        productId: String,
        token: String
    ): GenericResult<Boolean> = suspendCancellableCoroutine {
        "confirmAmPurchase: orderId:$orderId,productId:$productId,token:$token."
        remoteDataSource.verifyAmPurchase(
            orderId,
            productId,
            token,
            object : IPaymentCallback<String> {
                // The lambda passed to resume runs only if the coroutine was already cancelled;
                // the result is then dropped. Inside it, `it` is the cancellation Throwable, not
                // the continuation.
                override fun onSuccess(result: String?) = it.resume(GenericResult.Success(true)) {
                    it.printStackTrace()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    L.w(TAG, "verifyPurchase: error with [$errorCode, $errorMsg]")
                    it.resume(GenericResult.Error(errorCode, errorMsg)) {
                        it.printStackTrace()
                    }
                }
            }
        )
        // Cancellation calls onDestroy on the data source shared by every method of this
        // repository.
        it.invokeOnCancellation { remoteDataSource.onDestroy() }
    }


    override suspend fun verifyOrder(
        orderId: String,
        token: String,
        thirdOrderId: String,
        skuCode: String
    ): GenericResult<Boolean> = suspendCancellableCoroutine {
        remoteDataSource.verifyPurchase(
            orderId,
            token,
            thirdOrderId,
            skuCode,
            object : IPaymentCallback<Boolean> {
                // The server's Boolean is passed through, so Success may hold false. Callers must
                // check the value as well as the result type.
                override fun onSuccess(result: Boolean) = it.resume(GenericResult.Success(result)) {
                    it.printStackTrace()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    L.w(TAG, "verifyPurchase: error with [$errorCode, $errorMsg]")
                    // Failure never throws; the error code and message travel inside
                    // GenericResult.Error for the caller to inspect.
                    it.resume(GenericResult.Error(errorCode, errorMsg)) {
                        it.printStackTrace()
                    }
                }
            }
        )
        it.invokeOnCancellation { remoteDataSource.onDestroy() }
    }


    override suspend fun verifySubscription(
        subsOrderId: String,
        token: String,
        thirdOrderId: String,
        sku: String
    ): GenericResult<Boolean> = suspendCancellableCoroutine {
        remoteDataSource.verifySubscription(
            subsOrderId,
            thirdOrderId,
            token,
            sku,
            object : IPaymentCallback<Boolean> {
                // As in verifyOrder, success carries the server's Boolean unchanged, so it can be
                // Success(false).
                override fun onSuccess(result: Boolean) = it.resume(GenericResult.Success(result)) {
                    it.printStackTrace()
                }

                override fun onFailure(errorCode: Int, errorMsg: String?) {
                    L.w(TAG, "verifySubscription: error with [$errorCode, $errorMsg]")
                    it.resume(GenericResult.Error(errorCode, errorMsg)) {
                        it.printStackTrace()
                    }
                }
            }
        )
        // Cancellation here also calls onDestroy on the shared data source.
        it.invokeOnCancellation { remoteDataSource.onDestroy() }
    }

    companion object {
        private const val TAG = "GoogleBillingRepository"
    }
}
