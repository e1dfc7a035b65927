package com.google.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * A provider of the [CoroutineScope] used for shared [HomeObjectsFlow]s produced from
 * [toSharedHomeObjectsFlow].
 */
public object HomeObjectsFlowDispatcher {
  /**
   * The scope to launch the shared objects flow producers in.
   *
   * It defaults to [Dispatchers.Default].
   */
  public var scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * Only the setter is deprecated; reading the scope is still supported.
     */
    @Deprecated("Provide the appropriate CoroutineContext in HomeConfig.") set
}
