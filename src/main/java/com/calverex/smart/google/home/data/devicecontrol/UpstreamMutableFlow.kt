package com.calverex.smart.google.home.data.devicecontrol

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Sends one value upstream (to the device) in the given scope and reports its progress: PENDING
 * while the write runs, then SUCCESS or FAILURE with the exception.
 */
class UpstreamMutableFlow<T>(
    private val scope: CoroutineScope,
    private val upstream: suspend (T) -> Unit,
) {
    fun send(value: T): StateFlow<Status<T>> {
        val status = MutableStateFlow(Status(value, State.PENDING))
        scope.launch {
            status.value = try {
                upstream(value)
                Status(value, State.SUCCESS)
            } catch (e: Exception) {
                Status(value, State.FAILURE, e)
            }
        }
        return status
    }

    companion object {
        enum class State { PENDING, SUCCESS, FAILURE }

        data class Status<T>(val value: T, val state: State, val exception: Exception? = null)
    }
}
