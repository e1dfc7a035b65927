/*
 * Supplies a CoroutineScope whose context comes from an internal MainScope, which is rebuilt when
 * the previous one is no longer active.
 */
package com.calverex.smart.device.offlinereminder.usecase.service.extention

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

/**
 * 微服务级别的协程域
 *
 * 独立于View和Application的全局CoroutineScope。
 */
class MicroServiceScope : CoroutineScope {
    private var scope = MainScope()

    /**
     * 确保Scope处于激活状态。
     *
     * @return 当前激活的 [CoroutineScope] 实例。
     */
    private fun ensureScope(): CoroutineScope {
        // Once the held scope is cancelled, a new MainScope replaces it, so coroutines started
        // later through this object still run.
        if (!scope.isActive) {
            scope = MainScope()
        }
        return scope
    }

    override val coroutineContext: CoroutineContext get() = ensureScope().coroutineContext
}
