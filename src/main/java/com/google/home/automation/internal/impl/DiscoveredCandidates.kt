package com.google.home.automation.internal.impl

import com.google.home.Id
import com.google.home.automation.NodeCandidate
import kotlin.time.ComparableTimeMark

/**
 * A set of candidate nodes discovered in a structure.
 *
 * @property structureId The unique id of the structure.
 * @property candidates The set of candidate nodes.
 * @property lastSyncTime The time of the last sync.
 */
public class DiscoveredCandidates private constructor(
  public val structureId: Id,
  public val candidates: Set<NodeCandidate>,
  public val lastSyncTime: ComparableTimeMark?,
) {
  /**
   * Equality uses only structureId: two instances with different candidates or lastSyncTime are
   * equal, so a set keeps just one per structure.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DiscoveredCandidates) return false

    if (structureId != other.structureId) return false

    return true
  }

  /**
   * Must stay in step with equals, which is why only structureId is hashed.
   */
  override fun hashCode(): Int {
    return structureId.hashCode()
  }

  override fun toString(): String {
    return "DiscoveredCandidates(structureId=$structureId, candidates=$candidates, lastSyncTime=$lastSyncTime)"
  }
}
