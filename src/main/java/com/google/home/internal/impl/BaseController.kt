package com.google.home.internal.impl

import com.google.home.HasId
import com.google.home.HomeObjectsFlow
import com.google.home.toHomeObjectsFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

/**
 * A base class for controllers whose subscriptions depend on permission metadata.
 *
 * This class provides a [getPermissionsGrantedFlow] function which restarts a [HomeObjectsFlow]
 * subscription whenever new permission metadata is emitted.
 */
internal open class BaseController(permissionMetadataController: PermissionMetadataController) {
  /**
   * Being a SharedFlow, one upstream permission subscription is shared by every flow built from
   * it.
   */
  private val permissionsFlow: SharedFlow<PermissionMetadataImpl> =
    permissionMetadataController.permissionMetadataFlow

  /**
   * Transforms a home objects flow for a specific HomeObject model type (of type [T]) into a home
   * objects flow that is collected anew each time the permission metadata changes.
   */
  fun <T : HasId> getPermissionsGrantedFlow(
    homeObjectFlow: HomeObjectsFlow<T>,
  ): HomeObjectsFlow<T> =
    permissionsFlow
      .transformLatest { emitAll(homeObjectFlow) }
      .toHomeObjectsFlow()
}
