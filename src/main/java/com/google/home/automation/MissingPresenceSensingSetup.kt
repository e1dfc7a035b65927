package com.google.home.automation

/**
 * The device requires either structure-level or user-level presence setup to function correctly
 * within the automation.
 */
class MissingPresenceSensingSetup(
  private val type: SetupType = SetupType.UNSPECIFIED
) : UnsupportedCandidateReason {

  /** The type of presence setup that is missing. */
  enum class SetupType {
    /**
     * UNSPECIFIED is the default when no setup type is given to the constructor.
     */
    UNSPECIFIED,
    STRUCTURE_PRESENCE,
    USER_PRESENCE,
  }

  /**
   * Equality and hash depend only on the setup type, so two reasons with the same type are
   * interchangeable.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MissingPresenceSensingSetup) return false
    return type == other.type
  }

  override fun hashCode(): Int = type.hashCode()

  override fun toString(): String = "MissingPresenceSensingSetup(type=$type)"
}
