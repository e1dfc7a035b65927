package com.google.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

/**
 * Sharing continues for 500 ms after the last collector leaves, so a quick resubscribe reuses the
 * running upstream.
 */
private const val SHARED_EMITTER_STOP_DELAY_MS = 500L
/**
 * Zero expiration clears the replayed value as soon as sharing stops, so a late collector never
 * sees a stale set.
 */
private const val SHARED_EMITTER_REPLAY_COUNT = 0L

/**
 * Returns a [HomeObjectsFlow] projection of this flow.
 *
 * A flow created using this method will retain additional operators to help retrieve and watch
 * entities from the flow.
 */
public fun <T : HasId> Flow<Set<T>>.toHomeObjectsFlow(): HomeObjectsFlow<T> = HomeObjectsFlow(this)

/**
 * Returns a shared [HomeObjectsFlow] projection of this flow.
 *
 * The same instance of the flow is used for every collector, which only ends after there are no
 * more collectors after some grace period.
 */
public fun <T : HasId> Flow<Set<T>>.toSharedHomeObjectsFlow(
  coroutineContext: CoroutineContext? = null
): HomeObjectsFlow<T> =
  HomeObjectsFlow(
    distinctUntilChanged()
      .shareIn(
        when (coroutineContext) {
          // A given context is added to the shared scope, and its elements override the scope's
          // matching ones, such as the dispatcher.
          null -> HomeObjectsFlowDispatcher.scope
          else -> HomeObjectsFlowDispatcher.scope + coroutineContext
        },
        started =
          SharingStarted.WhileSubscribed(
            stopTimeoutMillis = SHARED_EMITTER_STOP_DELAY_MS,
            replayExpirationMillis = SHARED_EMITTER_REPLAY_COUNT,
          ),
        replay = 1,
      )
  )
