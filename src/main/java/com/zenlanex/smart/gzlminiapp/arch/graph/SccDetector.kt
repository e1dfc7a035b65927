package com.zenlanex.smart.gzlminiapp.arch.graph

/**
 * Detects strongly connected components (SCCs) in a directed graph.
 */
internal object SccDetector {

  /**
   * Represents information about a node that has been detected in a DFS traversal.
   * @property nodeId The ID of the node.
   * @property index timestamp of the node in a dfs traversal.
   * @property lowLink lowest order of the reachable nodes from this node.
   */
  internal data class Node<N>(
    var nodeId: N? = null,
    var index: Int = 0,
    var lowLink: Int = 0,
  )

  /** Stores information of the node during the detection. */
  private class DetectContext<N> {

  }

}
