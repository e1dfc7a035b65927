/*
 * Logs its worker id, then runs the task in the caller's coroutine; task exceptions propagate to
 * the caller.
 */
package com.calverex.smart.ai.audio.sync.task

import com.calverex.smart.android.common.utils.L

class AudioTaskWorker(private val workerId: Int) {

    private val TAG = "AudioTaskWorker"

    suspend fun execute(task: AbsAudioTask) {
        L.i(TAG, "Worker-$workerId executing task")
        task.execute()
    }
}
