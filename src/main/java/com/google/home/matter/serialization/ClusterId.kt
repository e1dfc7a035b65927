package com.google.home.matter.serialization

/**
 * The id of a Matter cluster: the vendor prefix in the upper 16 bits, the cluster's own id in the
 * lower 16. The name only labels it; equality is by id.
 */
public class ClusterId(id: UInt, private val clusterName: String = "") {
  private val fullId: UInt = id

  /** The vendor prefix (0 for the standard clusters). */
  public val vendorId: UShort = (id shr 16).toUShort()

  /** The cluster's id within its vendor's range. */
  public val id: UShort = (id and 0xFFFFu).toUShort()

  /** The cluster's name, or its id string when it was given none. */
  public fun name(): String = clusterName.ifEmpty { fullId.toIdString() }

  /** The trait id that objects report for this cluster. */
  public fun c(): String =
    "home.matter.${vendorId.toString(16).padStart(4, '0')}.clusters.${id.toString(16).padStart(4, '0')}"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ClusterId) return false
    return fullId == other.fullId
  }

  override fun hashCode(): Int = fullId.hashCode()

  override fun toString(): String = name()
}

/** The id in hexadecimal, as used in the names of commands and events. */
internal fun UInt.toIdString(): String = "0x" + toString(16).uppercase().padStart(4, '0')
