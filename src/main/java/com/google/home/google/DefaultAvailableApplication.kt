/*
 * Supplies a factory lambda that builds a fresh default AvailableApplication on each call.
 */
package com.google.home.google

internal val defaultAvailableApplication = {
  ExtendedApplicationLauncherTrait.AvailableApplication()
}
