/*
 * Repeats a suspend block in a coroutine launched on the caller's scope: each pass waits
 * delayMillis, then runs block on Dispatchers.Default, until the scope is cancelled.
 */
package com.calverex.smart.earphone.enhance.manager.task.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 协程定时任务管理器
 * 使用 Kotlin 协程实现，适用于协程协作场景
 */
class TimerCoroutine {

    private lateinit var block: suspend () -> Unit

    private var delayMillis: Long = 0L

    private var paused = false

    fun start(scope: CoroutineScope) {
        scope.launch {
            while (isActive) {
                if (!paused) {
                    // delay is cancellable, so cancelling the scope ends the loop here as well as
                    // at the isActive check.
                    delay(delayMillis)
                    withContext(Dispatchers.Default) {
                        block()  // 执行用户逻辑
                    }
                }
            }
        }
    }


}
