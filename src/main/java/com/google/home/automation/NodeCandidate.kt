package com.google.home.automation

import com.google.home.HasId

/** Represents a node candidate. */
sealed interface NodeCandidate {
  /**
   * The entity the candidate refers to, identified through HasId.
   */
  val entity: HasId
}
