/*
 * Supplies a main-thread coroutine scope that swaps in a new MainScope whenever the held one is no
 * longer active, so coroutines launched later still start.
 */
package com.calverex.security.quick_device.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive

/**
 * 主线程协程作用域，失效后会自动重建
 */
class EndlessMainScope : CoroutineScope {

    private var scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() {
            return mainScope().coroutineContext
        }

    private fun mainScope() : CoroutineScope {
        if (!scope.isActive) {
            scope = MainScope()
        }
        return scope
    }
}
