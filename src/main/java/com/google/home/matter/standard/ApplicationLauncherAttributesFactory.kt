/*
 * Gives a function object that builds a new, default ApplicationEpStruct on every call.
 */
package com.google.home.matter.standard

/** Supplies a default ApplicationEpStruct. */
internal object ApplicationLauncherAttributesFactory : () -> ApplicationLauncherTrait.ApplicationEpStruct {
  override fun invoke(): ApplicationLauncherTrait.ApplicationEpStruct = ApplicationLauncherTrait.ApplicationEpStruct()
}
