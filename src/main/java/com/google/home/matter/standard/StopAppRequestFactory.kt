/*
 * A function object that creates a separate, default ApplicationStruct on every invocation.
 */
package com.google.home.matter.standard

/** Supplies a default ApplicationStruct. */
internal object StopAppRequestFactory : () -> ApplicationLauncherTrait.ApplicationStruct {
  override fun invoke(): ApplicationLauncherTrait.ApplicationStruct = ApplicationLauncherTrait.ApplicationStruct()
}
