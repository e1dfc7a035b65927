/*
 * Runs a suspend action over and over in the given scope, waiting delay milliseconds between runs
 * and, if asked, also running it once right away. Calling start replaces any loop already running.
 */
package com.calverex.smart.ai.audio.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerCoroutine(
    private val coroutineScope: CoroutineScope,
    private val delay: Long,
    private val action: suspend () -> Unit
) {
    private var job: Job? = null

    fun start(runOnStart: Boolean) {
        // The old job is cancelled first, so repeated start calls never leave two loops running.
        cancelJob()
        job = coroutineScope.launch {
            if (runOnStart) {
                action()
            }
            // If action throws, the launched job fails and the loop stops.
            while (isActive) {
                delay(delay)
                action()
            }
        }
    }

    fun cancel() {
        cancelJob()  // Cancel the active job
    }

    fun cancelJob() {
        job?.cancel()
        job = null
    }
}
