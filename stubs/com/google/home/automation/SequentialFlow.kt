// Stand-in for a class of the home SDK's automation API that the first commit lacks (no registry
// serves the SDK), written from its callers in com.google.home.automation.
package com.google.home.automation

/** An automation graph's flow whose [nodes] run one after another. */
public class SequentialFlow(public val nodes: List<Node>, nodeId: String? = null) : Node(nodeId) {
  override fun equals(other: Any?): Boolean =
    this === other || other is SequentialFlow && super.equals(other) && nodes == other.nodes

  override fun hashCode(): Int = 31 * super.hashCode() + nodes.hashCode()

  override fun toString(): String = "SequentialFlow(nodes=$nodes, nodeId=$nodeId)"
}
