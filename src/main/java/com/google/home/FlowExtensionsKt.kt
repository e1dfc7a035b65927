@file:JvmName("FlowExtensionsKt")

package com.google.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/** Converts a flow into a shared flow that caches only the last emitted value while it has subscribers */
@Suppress("HomeScheduler")
public fun <T : HasId> Flow<T>.toSharedFlow(scope: CoroutineScope): SharedFlow<T> =
  shareIn(scope, replay = 1, started = SharingStarted.WhileSubscribed(replayExpirationMillis = 0))
