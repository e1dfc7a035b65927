/*
 * Decorates a Callback so that success and failure each reach it at most once, and only when the
 * callback is marked as entered from RN. Repeated or gated calls are logged as errors instead.
 */
package com.calverex.smart.scene.business.service

import com.calverex.smart.android.common.utils.L

/**
 * 保证回调只会被调用一次的便利类
 *
 * @param enterFromRN 是否是从RN侧发起的跳转使用的回调
 */
open class OneShotRNCallback(open val actual: Callback, private val enterFromRN: Boolean) :
    RNCallback {
    companion object {
        private const val TAG = "SceneRNRouterService_OneShotRNCallback"
    }

    /**
     * The two outcomes are counted separately, so one success and one failure may both be
     * forwarded. A count rises only on actual delivery.
     */
    private var successCount = 0
    private var failureCount = 0

    private fun notifyFailure(vararg ret: Any) {
        if (isEnterFromRN() && failureCount == 0) {
            actual.onFailure(*ret)
            failureCount++
        } else {
            L.e(TAG, "OneShotRNCallback failure called more than once")
        }
    }

    private fun notifySuccess(vararg ret: Any) {
        if (isEnterFromRN() && successCount == 0) {
            actual.onSuccess(*ret)
            successCount++
        } else {
            L.e(TAG, "OneShotRNCallback success called more than once")
        }
    }

    override fun onSuccess(vararg ret: Any) {
        notifySuccess(*ret)
    }

    override fun onFailure(vararg ret: Any) {
        notifyFailure(*ret)
    }

    /**
     * Check if this callback has already been consumed.
     */
    protected fun isConsumed(): Boolean {
        // Stays false for a callback not entered from RN, since such a callback never delivers
        // anything.
        return successCount > 0 || failureCount > 0
    }

    /**
     * Check if the callback was from RN.
     */
    open fun isEnterFromRN() = enterFromRN
}
