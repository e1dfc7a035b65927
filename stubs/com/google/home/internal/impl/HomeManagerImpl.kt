// Stand-in for the home SDK's HomeManager implementation, which the first commit lacks (no registry
// serves the SDK), written from its callers: it keeps the interaction client flow, the home config
// and the token callback that HomeManagerProvider hands it. The user's home is read through Google's
// home service in Play services, which is absent here, so its structures, rooms and devices are
// empty sets (as the Home stand-in's client finds no devices).
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzkk
import com.google.home.HomeConfig
import com.google.home.HomeDevice
import com.google.home.HomeManager
import com.google.home.HomeObjectsFlow
import com.google.home.Room
import com.google.home.Structure
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

internal class HomeManagerImpl(
  private val interactionClientFlow: StateFlow<zzkk>,
  homeConfig: HomeConfig,
  val tokenRefresh: TokenRefresh,
) : HomeManager {
  /** The config the manager was made with; its factory registry resolves the home's traits. */
  val config: HomeConfig = homeConfig

  /** The client that commands go through, as the provider handed it in. */
  val client: StateFlow<zzkk> = interactionClientFlow

  val permissionMetadataController: PermissionMetadataController = PermissionMetadataController()

  fun interactionClientFlow(): StateFlow<zzkk> = interactionClientFlow

  override fun structures(): HomeObjectsFlow<Structure> = HomeObjectsFlow(flowOf(emptySet()))

  /** The structures, under the name the rooms call. */
  fun getStructures(): HomeObjectsFlow<Structure> = structures()

  override fun rooms(): HomeObjectsFlow<Room> = HomeObjectsFlow(flowOf(emptySet()))

  override fun devices(): HomeObjectsFlow<HomeDevice> = HomeObjectsFlow(flowOf(emptySet()))
}
