@file:JvmName("ClusterPayloadWriterKt")

package com.google.home.matter.serialization

// Convenience function to write the id of a cluster as tags
internal fun ClusterPayloadWriter.writeClusterId(id: ClusterId) {
  // Vendor id goes before cluster id; readers must use the same order.
  writeTags(listOf(id.vendorId.toUInt(), id.id.toUInt()))
}

internal fun ClusterPayloadWriter.writeScopedCommandId(id: ScopedCommandId) {
  // The three tags are vendor id, cluster id and compact command id, in that order.
  writeTags(listOf(id.cluster.vendorId.toUInt(), id.cluster.id.toUInt(), id.compactId))
}

internal fun ClusterPayloadWriter.writeScopedEventId(id: ScopedEventId) {
  // This uses the same layout as command ids, so only the id type tells an event from a command.
  writeTags(listOf(id.cluster.vendorId.toUInt(), id.cluster.id.toUInt(), id.compactId))
}
