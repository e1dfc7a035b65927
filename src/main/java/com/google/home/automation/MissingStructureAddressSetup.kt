/*
 * Stateless unsupported-candidate reason whose instances all compare equal and share one hash.
 */
package com.google.home.automation

/** The structure address setup is missing. */
class MissingStructureAddressSetup : UnsupportedCandidateReason {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is MissingStructureAddressSetup
  }

  /**
   * A constant hash keeps hashing consistent with equals.
   */
  override fun hashCode(): Int = 0

  override fun toString(): String = "MissingStructureAddressSetup()"
}
