/*
 * A function object that yields a new, default ApplicationStruct each time it is called.
 */
package com.google.home.matter.standard

/** Supplies a default ApplicationStruct. */
internal object LaunchAppRequestFactory : () -> ApplicationLauncherTrait.ApplicationStruct {
  override fun invoke(): ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
}
