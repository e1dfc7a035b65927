/*
 * Turns a LiveData into a cold Flow. Each collection adds its own forever-observer on the main
 * thread and relays values through a channel. The observer is removed in a finally block when
 * collection ends.
 */
package com.calverex.smart.light.scene.plug.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

fun <T> LiveData<T>.asFlow(): Flow<T> = flow {
    // Unlimited capacity means trySend does not fail for lack of space, so no observed value is
    // dropped.
    val channel = Channel<T>(Channel.UNLIMITED)
    val observer = Observer<T> { value ->
        channel.trySend(value)
    }
    withContext(Dispatchers.Main.immediate) {
        this@asFlow.observeForever(observer)
    }
    try {
        for (item in channel) {
            emit(item)
        }
    } finally {
        withContext(Dispatchers.Main.immediate) {
            this@asFlow.removeObserver(observer)
        }
    }
}
