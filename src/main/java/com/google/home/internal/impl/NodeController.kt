/*
 * Publishes the home's Matter nodes as one shared flow, each node built from node trait data plus
 * the Matter endpoints in the latest component set. combine pairs the newest components with the
 * newest node data, so a change on either side rebuilds every node. The result is shared on the
 * home manager's shared context and exposed through the base controller's permission check.
 */
package com.google.home.internal.impl

import com.google.android.gms.internal.home.zzd
import com.google.android.gms.internal.home.zzjb
import com.google.android.gms.internal.home.zzkh
import com.google.android.gms.internal.home.zzkj
import com.google.android.gms.internal.home.zzlp
import com.google.home.HomeException
import com.google.home.HomeObjectsFlow
import com.google.home.Id
import com.google.home.toSharedHomeObjectsFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

internal class NodeController(
  private val homeManager: HomeManagerImpl,
  permissionMetadataController: PermissionMetadataController,
) : BaseController(permissionMetadataController), HasNodes {
  private val nodeTrait =
    zzkh(matchers = listOf(zzkj("home.internal.traits.MatterNodeTrait")))

  // Each node gets the Matter endpoints whose parent node id matches the node's object id.
  private val internalNodes =
    combine(homeManager.componentsFlow, homeManager.clientFlow.flatMapLatest {
      // flatMapLatest drops the old client's stream when the client changes; a null client gives
      // emptyFlow, which never emits, so combine produces nothing until a client exists.
      it?.zzd(nodeTrait) ?: emptyFlow()
    }) { components, nodesData ->
      nodesData
        .map { nodeData ->
          createNode(
            nodeData,
            components.filterIsInstance<MatterEndpointImpl>().filter { it.parentNodeId == nodeData.zza() }.toSet(),
            homeManager,
          )
        }
        .toSet()
    }
      .toSharedHomeObjectsFlow(homeManager.dispatchers.sharedContext)

  override val nodes: HomeObjectsFlow<MatterNode>
    get() = getPermissionsGrantedFlow(internalNodes)

  internal companion object {
    fun createNode(
        nodeData: zzlp,
        endpoints: Set<MatterEndpoint>,
        homeManager: HomeManagerImpl,
    ): MatterNode {
      // A null result from the cast throws invalid-argument.
      val nodeAttributes =
          zzjb.zza.zze(nodeData) as zzjb?
              ?: throw HomeException.invalidArgument(
                  "Trait data for home.internal.traits.MatterNodeTrait is invalid"
              )
      return MatterNodeImpl(
          Id(nodeData.zza()),
          endpoints,
          nodeAttributes.zza(),
          nodeAttributes.zzb(),
          nodeAttributes.zzc(),
          nodeAttributes.zzd(),
          nodeAttributes.zze(),
          nodeAttributes.zzf(),
          homeManager,
      )
    }
  }
}
