/*
 * Logs a use case failure under the activity's tag, with a message prefix chosen by the failure's
 * subtype. It implements the function type directly, so the object itself serves as the failure
 * callback.
 */
package com.tuya.smart.social.auth.manager.ui

import com.calverex.smart.android.common.utils.L
import unnamed.ExceptionFailure
import unnamed.NotImplFailure
import unnamed.UseCaseCancelledFailure
import unnamed.UseCaseFailure

/**
 * 记录Deauthorize失败信息.
 */
object FailureLogger : (UseCaseFailure?) -> Unit {
    /**
     * A null failure matches no subtype and is logged as unknown with the text null.
     */
    override fun invoke(failure: UseCaseFailure?) {
        when (failure) {
            is NotImplFailure -> {
                L.e("DeAuthorizeActivity", "NotImplFailure: ${failure.throwable.message}")
            }
            is UseCaseCancelledFailure -> {
                L.e("DeAuthorizeActivity", "UseCaseCancelledFailure: ${failure.throwable.message}")
            }
            is ExceptionFailure -> {
                L.e("DeAuthorizeActivity", "ExceptionFailure: ${failure.throwable.message}")
            }
            else -> {
                L.e("DeAuthorizeActivity", "Unknown Failure: $failure")
            }
        }
    }
}
