// Stand-in for the home SDK's payload scope helpers (no registry serves the SDK), written from their
// callers, the first commit's cluster trait files: before a struct is read or written, its reader or
// writer is told the cluster (`a`), command (`b`) or event (`c`) that the payload belongs to. The
// scope is kept beside the reader or writer (weakly) and read back through `clusterId`.
@file:JvmName("PayloadScope")

package com.google.home.matter.serialization

import java.util.Collections
import java.util.WeakHashMap

private val clusters: MutableMap<Any, ClusterId> = Collections.synchronizedMap(WeakHashMap())
private val scopes: MutableMap<Any, Any> = Collections.synchronizedMap(WeakHashMap())

/** The cluster that this reader's payload belongs to, once set. */
public var ClusterPayloadReader.clusterId: ClusterId?
  get() = clusters[this]
  set(value) {
    if (value == null) clusters.remove(this) else clusters[this] = value
  }

/** The command or event that a reader's or writer's payload belongs to, once set. */
public fun scopeOf(readerOrWriter: Any): Any? = scopes[readerOrWriter]

public fun a(writer: ClusterPayloadWriter, clusterId: ClusterId) {
  clusters[writer] = clusterId
}

public fun a(reader: ClusterPayloadReader, clusterId: ClusterId) {
  reader.clusterId = clusterId
}

public fun b(writer: ClusterPayloadWriter, commandId: ScopedCommandId) {
  clusters[writer] = commandId.cluster
  scopes[writer] = commandId
}

public fun b(reader: ClusterPayloadReader, commandId: ScopedCommandId) {
  reader.clusterId = commandId.cluster
  scopes[reader] = commandId
}

public fun c(writer: ClusterPayloadWriter, eventId: ScopedEventId) {
  clusters[writer] = eventId.cluster
  scopes[writer] = eventId
}

public fun c(reader: ClusterPayloadReader, eventId: ScopedEventId) {
  reader.clusterId = eventId.cluster
  scopes[reader] = eventId
}
