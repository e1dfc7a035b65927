/*
 * Adapts a TokenRefreshState flow into a PermissionsState flow.
 */
package com.google.home

import com.google.home.Home.Companion.TokenRefreshState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Mapper for [TokenRefreshState] flow to [PermissionsState] flow. */
private class PermissionsFlowMapper(private val flow: Flow<TokenRefreshState>) :
  Flow<PermissionsState> {
  /**
   * Each collect call subscribes to the wrapped flow again and translates every value before it
   * reaches the collector.
   */
  override suspend fun collect(collector: FlowCollector<PermissionsState>) {
    flow.collect(TokenRefreshStateMapper<Any?>(collector))
  }
}
