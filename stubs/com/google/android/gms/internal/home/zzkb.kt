// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the importance of an event that the home service reports.
package com.google.android.gms.internal.home

enum class zzkb {
  PRODUCTION_CRITICAL,
  PRODUCTION_STANDARD,
  INFO,
  DEBUG,
  UNRECOGNIZED,
}
