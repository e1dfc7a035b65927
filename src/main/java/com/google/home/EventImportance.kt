package com.google.home

/** Importance levels of events. */
public enum class EventImportance {
  PRODUCTION_CRITICAL,
  PRODUCTION_STANDARD,
  INFO,
  DEBUG,
  /**
   * This value is the fallback for an importance that none of the named levels match.
   */
  UNRECOGNIZED,
}
