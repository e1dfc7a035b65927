package com.google.home.matter.serialization

/**
 * The Scoped Command ID represents the Command ID within the scope of its Cluster.
 *
 * It is used to refer to the Command ID by string when only the Cluster Id is known. It retains
 * information about the cluster for the purpose of naming.
 */
public class ScopedCommandId(
  public val cluster: ClusterId,
  private val commandId: UInt
) {
  private val upperBits = commandId shr 0x10 and 0xFFFFu
  private val lowerBits = commandId and 0xFFFFu
  public val compactId: UInt = upperBits shl 8 or lowerBits

  /**
   * Names the command, for example "<cluster name>.<id string>". Only the cluster and command ID
   * take part in equality.
   */
  public val name: String = "${cluster.name()}.${commandId.toIdString()}"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is ScopedCommandId) return false

    if (cluster != other.cluster) {
      return false
    }

    return commandId == other.commandId
  }

  public override fun hashCode(): Int {
    // Combines the same two fields that equals compares.
    return cluster.hashCode() * 31 + commandId.hashCode()
  }

  public override fun toString(): String {
    return name
  }
}
