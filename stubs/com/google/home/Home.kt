// Stand-in for the home SDK's entry point (com.google.home.Home), which the first commit lacks (no
// registry serves the SDK), written from its callers: `Home.a(context, config)` gives the home
// client, and the companion holds the token refresh states that the SDK's permission mappers read.
// The SDK's access to the user's home goes through Google Play services and the Google Home
// account, which this program lacks: the client finds no devices, its permission state is
// NOT_GRANTED (no token was fetched), and a permission request ends in an error. The SDK's
// interaction client providers take its context, executor and logger.
package com.google.home

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import com.google.home.internal.impl.HomeSdkLogger
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

public class Home private constructor(
  private val context: Context,
  private val config: HomeConfig,
) : HomeClient {
  private val executor: Executor by lazy { Executors.newCachedThreadPool() }

  /** The context that the SDK's interaction clients are made with. */
  internal fun getClientContext(): Context = context

  /** The executor that the interaction clients run their calls on. */
  internal fun getExecutor(): Executor = executor

  /** No token store: each client is made with the token its provider was given. */
  internal fun getTokenStore(): Any? = null

  internal fun getLogger(): Any = HomeSdkLogger

  override fun registerPermissionsLauncher(permissionsLauncher: ActivityResultCaller) {
    // No permission screen to launch: the launcher is not used.
  }

  override suspend fun requestPermissions(forceLaunch: Boolean): PermissionsResult =
    PermissionsResult(PermissionsResultStatus.ERROR, "Google Home services are not available")

  override val permissionsState: Flow<PermissionsState> = flowOf(PermissionsState.NOT_GRANTED)

  override val devices: HomeObjectsFlow<HomeDevice> = HomeObjectsFlow(flowOf(emptySet()))

  public companion object {
    /** The home client for the app. */
    public fun a(context: Context, config: HomeConfig): HomeClient = Home(context.applicationContext ?: context, config)

    public enum class TokenRefreshState {
      TOKEN_FETCH_SUCCESSFUL,
      TOKEN_FETCH_UNSUCCESSFUL,
    }
  }
}
