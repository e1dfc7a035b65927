package com.google.home

import androidx.activity.result.ActivityResultCaller
import androidx.annotation.RequiresApi
import kotlinx.coroutines.flow.Flow

/**
 * Entry point for requesting permissions, observing their state and reading devices; the
 * permission members carry RequiresApi, so callers must meet its level.
 */
public interface HomeClient {
  /**
   * Registers an activity result launcher to handle permissions requests.
   *
   * @param permissionsLauncher The [ActivityResultCaller] that will handle the permissions intent.
   */
  @RequiresApi
  public fun registerPermissionsLauncher(permissionsLauncher: ActivityResultCaller)

  /**
   * Requests permissions.
   *
   * @param forceLaunch A boolean flag that determines if the permissions flow should launch when
   *   the method is called.
   * @return The [PermissionsResult] of the request.
   */
  @RequiresApi
  public suspend fun requestPermissions(forceLaunch: Boolean = true): PermissionsResult

  /**
   * Observes the permissions state as a flow.
   *
   * @return A [Flow] that emits the current [PermissionsState].
   */
  @get:RequiresApi public val permissionsState: Flow<PermissionsState>

  /** [HomeObjectsFlow] of [HomeDevice] objects for all devices. */
  @get:RequiresApi
  public val devices: HomeObjectsFlow<HomeDevice>

  // The short names that the app's minified callers use, handing on to the members above.
  public fun a(): HomeObjectsFlow<HomeDevice> = devices

  public fun b(permissionsLauncher: ActivityResultCaller): Unit = registerPermissionsLauncher(permissionsLauncher)

  public fun c(): Flow<PermissionsState> = permissionsState

  public suspend fun d(forceLaunch: Boolean): PermissionsResult = requestPermissions(forceLaunch)
}
