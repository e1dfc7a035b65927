/*
 * Gives a function object that builds a new, default ApplicationStruct on every call.
 */
package com.google.home.matter.standard

/** Supplies a default ApplicationStruct. */
internal object ApplicationEpStructApplicationFactory : () -> ApplicationLauncherTrait.ApplicationStruct {
  override fun invoke(): ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
}
