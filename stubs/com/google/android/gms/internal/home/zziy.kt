// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the Matter mapping trait's attributes: the node's endpoint ids, its fabric id and its node id.
package com.google.android.gms.internal.home

class zziy(
  val endpointIds: List<UInt>,
  val fabricId: ULong,
  val nodeId: ULong,
) : zzln {
  override fun equals(other: Any?): Boolean =
    other is zziy && other.endpointIds == endpointIds && other.fabricId == fabricId && other.nodeId == nodeId

  override fun hashCode(): Int = (endpointIds.hashCode() * 31 + fabricId.hashCode()) * 31 + nodeId.hashCode()

  override fun toString(): String = "Attributes(endpointIds=$endpointIds, fabricId=$fabricId, nodeId=$nodeId)"
}
