/*
 * Importance levels attached to each event payload, plus an unrecognized fallback.
 */
package com.google.android.gms.internal.home

enum class EventImportance2 {
  PRODUCTION_CRITICAL,

  PRODUCTION_STANDARD,

  INFO,

  DEBUG,

  UNRECOGNIZED,
}
