/*
 * Process-wide entry point that builds one scope, worker pool and task queue and forwards each
 * submitted task to that queue.
 */
package com.calverex.smart.ai.audio.sync.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AudioTaskManager {

    private const val TAG = "AudioTaskManager"
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope or the other
     * consumers.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val workerPool = AudioTaskWorkerPool(3)
    private val taskQueue = AudioTaskQueue(workerPool, scope)

    fun submit(task: AbsAudioTask) {
        taskQueue.enqueue(task)
    }
}
