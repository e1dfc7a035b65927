/*
 * A function object that returns a freshly built, default ApplicationStruct each time it is
 * called.
 */
package com.google.home.matter.standard

/** Supplies a default ApplicationStruct. */
internal object HideAppRequestFactory : () -> ApplicationLauncherTrait.ApplicationStruct {
  override fun invoke(): ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
}
