package com.zenlanex.smart.gzlminiapp.arch.graph

/** Represents a directed graph with nodes of type [N] and node attachments of type [T]. */
internal class DirectedGraph<N, T> {

  /** A map to store the attachments associated with each node. */
  private val nodeAttachments = mutableMapOf<N, T>()

  /** A map to store the outgoing edges for each node. */
  private val outgoingEdges: MutableMap<N, MutableSet<N>> = mutableMapOf()

  /** A map to store the incoming edges for each node. */
  private val incomingEdges: MutableMap<N, MutableSet<N>> = mutableMapOf()

  /**
   * Adds an edge between two nodes in the directed graph.
   *
   * @param fromNodeId The ID of the node from which the edge originates.
   * @param toNodeId The ID of the node to which the edge points.
   * @throws IllegalStateException If either the `fromNodeId` or `toNodeId` does not exist in the
   *   graph.
   */
  fun addEdge(fromNodeId: N, toNodeId: N) {
    // Both ends must already have an attachment; an edge to an unknown node throws
    // IllegalStateException.
    check(nodeAttachments.containsKey(fromNodeId) &&
      nodeAttachments.containsKey(toNodeId))

    // Sets make a repeated edge a no-op, and both maps are updated together so each edge is known
    // from both of its ends.
    outgoingEdges.getOrPut(fromNodeId) { mutableSetOf() }.add(toNodeId)
    incomingEdges.getOrPut(toNodeId) { mutableSetOf() }.add(fromNodeId)
  }

  /**
   * Associate an attachment with a node in the directed graph.
   *
   * @param nodeId The ID of the node to associate the attachment with.
   * @param attachment The attachment to associate with the node.
   * @return The previous attachment associated with the node, or null if there is no previous
   *   attachment.
   */
  fun putAttachment(nodeId: N, attachment: T) = nodeAttachments.put(nodeId, attachment)

  /**
   * Returns a map of node IDs to their attachments for nodes that have no outgoing edges.
   *
   * This method identifies nodes in the graph that have no outgoing edges and returns a map
   * containing their IDs as keys and their associated attachments as values.
   *
   * @return A map where each key is a node ID and each value is the attachment associated with that
   *   node, for nodes with no outgoing edges.
   */
  fun getLeafNodes(): Map<N, T> {
    val leafs = mutableMapOf<N, T>()
    nodeAttachments.forEach { (id, attachment) ->
      val outgoings = outgoingEdges[id] ?: emptySet()
      // For edges a to b and b to c with all three attached, only c is returned; a self edge means
      // that node is never a leaf.
      if (outgoings.isEmpty()) {
        leafs[id] = attachment
      }
    }
    return leafs
  }
}
