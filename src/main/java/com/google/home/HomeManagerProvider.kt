package com.google.home

import com.google.android.gms.internal.home.zzkk
import com.google.home.internal.impl.HomeManagerImpl
import com.google.home.internal.impl.TokenRefresh
import kotlinx.coroutines.flow.StateFlow

/** A singleton provider for creating [HomeManager] instances. */
public object HomeManagerProvider {
  /**
   * Creates a new [HomeManager] instance.
   *
   * @param interactionClientFlow A [StateFlow] that emits the client to be used for communication.
   * @param homeConfig Configuration for the [HomeManager].
   * @param tokenRefresh A callback to obtain a new bearer token for the user.
   * @return A new [HomeManager] instance.
   */
  internal fun createManager(
    interactionClientFlow: StateFlow<zzkk>,
    homeConfig: HomeConfig,
    tokenRefresh: TokenRefresh,
  ): HomeManager {
    // Each call builds a separate manager; nothing is cached or reused between calls.
    return HomeManagerImpl(
      interactionClientFlow = interactionClientFlow,
      homeConfig = homeConfig,
      tokenRefresh = tokenRefresh,
    )
  }
}
