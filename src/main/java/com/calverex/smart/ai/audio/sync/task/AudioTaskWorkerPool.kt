/*
 * Hands out a fixed set of AudioTaskWorker objects through an unbounded channel that acts as the
 * idle queue. Init fills it with poolSize workers, acquire suspends until one is queued, and
 * release puts it back. availableWorkers tracks how many are idle, going down on acquire and up on
 * release.
 */
package com.calverex.smart.ai.audio.sync.task

import kotlinx.coroutines.channels.Channel
import java.util.concurrent.atomic.AtomicInteger

/**
 * 音频任务工作池，用于管理多个工作者
 */
class AudioTaskWorkerPool(
    private val poolSize: Int
) {
    private val idleWorkers = Channel<AudioTaskWorker>(Channel.UNLIMITED)
    private val availableWorkers = AtomicInteger(0)

    init {
        // 初始化所有工作者
        repeat(poolSize) {
            // An unlimited channel lets trySend enqueue without suspending inside init. The
            // counter values passed in run 1, 2, … poolSize.
            idleWorkers.trySend(AudioTaskWorker(availableWorkers.incrementAndGet()))
        }
    }

    /**
     * 获取一个空闲的工作者
     */
    suspend fun acquire(): AudioTaskWorker {
        val worker = idleWorkers.receive()
        availableWorkers.decrementAndGet()
        return worker
    }

    /**
     * 释放工作者回到池中
     */
    suspend fun release(worker: AudioTaskWorker) {
        availableWorkers.incrementAndGet()
        idleWorkers.send(worker)
    }
}
