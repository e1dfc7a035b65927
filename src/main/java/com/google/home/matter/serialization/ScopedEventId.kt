package com.google.home.matter.serialization

/**
 * The Scoped Event ID represents the Event ID within the scope of its Cluster.
 *
 * It is used to refer to the Event ID by string when only the Cluster Id is known. It retains
 * information about the cluster for the purpose of naming.
 */
public class ScopedEventId(public val cluster: ClusterId, private val eventId: UInt) {
  private val upperBits = eventId shr 0x10 and 0xFFFFu
  private val lowerBits = eventId and 0xFFFFu
  public val compactId: UInt = upperBits shl 8 or lowerBits

  /**
   * Names the event, for example "<cluster name>.<id string>". Only the cluster and event ID take
   * part in equality.
   */
  public val name: String = "${cluster.name()}.${eventId.toIdString()}"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ScopedEventId) return false

    if (cluster != other.cluster) {
      return false
    }

    return eventId == other.eventId
  }

  public override fun hashCode(): Int {
    // Combines the same two fields that equals compares.
    return cluster.hashCode() * 31 + eventId.hashCode()
  }

  public override fun toString(): String {
    return name
  }
}
