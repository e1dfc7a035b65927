package com.google.home.automation

/**
 * The base class of the nodes in an automation definition.
 *
 * @property nodeId An identifier used to reference the node.
 */
sealed class Node(val nodeId: String? = null) {
  /**
   * Two nodes with the same nodeId are equal, including two nodes whose nodeId is null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Node) return false
    if (nodeId != other.nodeId) return false
    return true
  }

  /**
   * A null nodeId hashes to 0.
   */
  override fun hashCode(): Int {
    return nodeId?.hashCode() ?: 0
  }

  override fun toString(): String = "Node(nodeId=$nodeId)"
}
