/*
 * Supplies a factory lambda that builds a fresh default ApplicationNames on each call.
 */
package com.google.home.google

internal val defaultApplicationNames = { ExtendedApplicationLauncherTrait.ApplicationNames() }
