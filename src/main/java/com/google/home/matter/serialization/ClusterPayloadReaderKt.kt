@file:JvmName("ClusterPayloadReaderKt")

package com.google.home.matter.serialization

/**
 * Sets the tags for reading a cluster value.
 *
 * @param clusterId - Cluster Id.
 */
fun ClusterPayloadReader.setClusterTags(clusterId: ClusterId) {
  // Tag order is vendor id then cluster id; readers depend on this order.
  setTags(listOf(clusterId.vendorId.toUInt(), clusterId.id.toUInt()))
}

/**
 * Sets the tags for reading a scoped command.
 *
 * @param id Command Id.
 */
fun ClusterPayloadReader.setCommandTags(id: ScopedCommandId) {
  // Same vendor-then-cluster prefix as cluster tags, with the compact command id appended last.
  setTags(listOf(id.cluster.vendorId.toUInt(), id.cluster.id.toUInt(), id.compactId))
}

/**
 * Sets the tags for reading a scoped event.
 *
 * @param id Event Id.
 */
fun ClusterPayloadReader.setEventTags(id: ScopedEventId) {
  setTags(listOf(id.cluster.vendorId.toUInt(), id.cluster.id.toUInt(), id.compactId))
}
