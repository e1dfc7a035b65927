// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** Whether the user has granted the app access to their home. */
public enum class PermissionsState {
  GRANTED,
  NOT_GRANTED,
  PERMISSIONS_STATE_UNAVAILABLE,
  PERMISSIONS_STATE_UNINITIALIZED,
}
