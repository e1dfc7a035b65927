/*
 * Turns suspend operations into rate-limited versions whose calls run one at a time, at least
 * minPeriod apart, with only the newest waiting call kept. A single collector launched in scope
 * reads id-tagged operations from operations and publishes their start and finish on statusFlow.
 * Each caller suspends on statusFlow until its own operation finishes or a newer one starts.
 */
package com.calverex.smart.google.home.data.devicecontrol

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RateLimiter private constructor(
    val minPeriod: Long,
    private val scope: CoroutineScope
) {

    private val operations = MutableSharedFlow<Pair<Long, suspend () -> Unit>>()

    /**
     * Replay of one lets a new subscriber see the latest status at once.
     */
    private val statusFlow = MutableSharedFlow<Status>(1)

    /**
     * Ids only grow, so a larger id always means a later request.
     */
    private var transactionCounter = AtomicLong(0)

    init {
        scope.launch {
            operations.rateLimitedCollect(minPeriod) { (transactionId, operation) ->
                statusFlow.emit(Status(transactionId = transactionId, completed = false))
                try {
                    operation()
                    statusFlow.emit(Status(transactionId = transactionId, completed = true))
                } catch (e: Exception) {
                    statusFlow.emit(
                        Status(
                            transactionId = transactionId, completed = true,
                            exception = e
                        )
                    )
                }
            }
        }
    }

    // Handles one value at a time and waits minPeriod after each; values arriving meanwhile are conflated.
    private suspend fun <T> Flow<T>.rateLimitedCollect(minPeriod: Long, collector: suspend (T) -> Unit) {
        conflate().collect {
            collector(it)
            delay(minPeriod)
        }
    }

    // Suspends until this operation has completed or a later one has taken its place.
    private suspend fun runOrSkip(operation: suspend () -> Unit) {
        val transactionId = transactionCounter.incrementAndGet()
        val statusDeferred = scope.async {
            // Example: calls 1, 2 and 3 arrive while 1 runs; conflation drops 2, so caller 2
            // resumes when 3 starts, because 3 > 2.
            statusFlow.first {
                it.transactionId == transactionId && it.completed ||
                        it.transactionId > transactionId
            }
        }
        operations.emit(Pair(transactionId, operation))
        val status = statusDeferred.await()
        // A dropped call returns normally; only the caller whose operation failed gets its
        // exception.
        if (status.transactionId == transactionId && status.exception != null) {
            throw status.exception
        }
    }

    fun makeRateLimited(operation: suspend () -> Unit): suspend () -> Unit {
        return { runOrSkip(operation) }
    }

    /**
     * The argument is captured now, so a dropped call's value is never used.
     */
    fun <T> makeRateLimited(operation: suspend (T) -> Unit): suspend (T) -> Unit {
        return { value -> runOrSkip { operation(value) } }
    }

    companion object {
        private data class Status(
            val transactionId: Long,
            val completed: Boolean,
            val exception: Exception? = null
        )
    }

}
