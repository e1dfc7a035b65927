// Stand-in for the home SDK's permission metadata controller, which the first commit lacks (no
// registry serves the SDK), written from its callers, the SDK's controllers: it shares the
// permission metadata of the user's home, which the SDK reads from Google's home service in Play
// services. That service is absent here (the interaction client sees no objects), so no metadata
// arrives and the controllers built on it start no subscription.
package com.google.home.internal.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class PermissionMetadataController {
  private val metadata = MutableSharedFlow<PermissionMetadataImpl>(replay = 1)

  /** The latest permission metadata, shared by every controller's subscription. */
  val permissionMetadataFlow: SharedFlow<PermissionMetadataImpl> = metadata.asSharedFlow()

  /** The same flow, under the name the event controller calls. */
  fun d(): Flow<PermissionMetadataImpl> = permissionMetadataFlow
}
