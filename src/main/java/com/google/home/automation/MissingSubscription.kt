package com.google.home.automation

/** A subscription needed for the candidate is missing. */
class MissingSubscription : UnsupportedCandidateReason {

  /**
   * Stateless, so any two instances are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is MissingSubscription
  }

  /**
   * The constant hash matches the rule that all instances are equal.
   */
  override fun hashCode(): Int = 2

  override fun toString(): String = "MissingSubscription()"
}
