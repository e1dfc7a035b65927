package com.google.home

/**
 * Class containing results for a permissions request
 *
 * @property status Result of the Permissions flow
 * @property errorMessage Error message from the permissions flow
 */
public class PermissionsResult(
  public val status: PermissionsResultStatus,
  public val errorMessage: String? = null,
) {
  // The short names that the app's minified callers use.
  public fun a(): String? = errorMessage

  public fun b(): PermissionsResultStatus = status
}
