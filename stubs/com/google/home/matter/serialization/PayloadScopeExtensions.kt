// Stand-in for the home SDK's payload scope helpers in their receiver form (no registry serves the
// SDK), written from their callers (google.ForceReadTrait): the same as PayloadScope's functions.
@file:JvmName("PayloadScopeExtensions")

package com.google.home.matter.serialization

public fun ClusterPayloadWriter.a(clusterId: ClusterId): Unit = a(this, clusterId)

public fun ClusterPayloadReader.a(clusterId: ClusterId): Unit = a(this, clusterId)

public fun ClusterPayloadWriter.b(commandId: ScopedCommandId): Unit = b(this, commandId)

public fun ClusterPayloadReader.b(commandId: ScopedCommandId): Unit = b(this, commandId)
