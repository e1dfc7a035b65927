// Stand-in for a class of the home SDK that the first commit lacks (no registry serves the SDK),
// written from its callers.
package com.google.home

/** How a request for the user's permission ended. */
public enum class PermissionsResultStatus {
  SUCCESS,
  CANCELLED,
  ERROR,
}
