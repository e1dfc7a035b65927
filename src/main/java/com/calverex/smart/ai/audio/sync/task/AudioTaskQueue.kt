/*
 * Buffers audio tasks in an unbounded channel and runs them on three long-lived consumer
 * coroutines in the given scope.
 */
package com.calverex.smart.ai.audio.sync.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class AudioTaskQueue(
    private val taskPool: AudioTaskWorkerPool,
    private val scope: CoroutineScope
) {

    private val TAG = "AudioTaskQueue"
    private val channel = Channel<AbsAudioTask>(Channel.UNLIMITED)

    init {
        // Three consumers drain the channel, each borrowing a worker from the pool per task
        repeat(3) { workerId ->
            scope.launch {
                for (task in channel) {
                    val worker = taskPool.acquire()
                    try {
                        worker.execute(task)
                    } catch (e: Exception) {
                        // The error is only printed, so one failing task does not end this
                        // consumer's loop.
                        e.printStackTrace()
                    } finally {
                        // Releasing in finally returns the worker to the pool even when the task
                        // throws.
                        taskPool.release(worker)
                    }
                }
            }
        }
    }

    fun enqueue(task: AbsAudioTask) {
        // Each send runs in its own coroutine, so tasks enqueued close together may reach the
        // channel in a different order.
        scope.launch {
            channel.send(task)
        }
    }

    companion object
}
