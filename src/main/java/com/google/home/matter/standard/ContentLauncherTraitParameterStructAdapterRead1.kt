/*
 * Stateless singleton that can be invoked like a function to get a default AdditionalInfoStruct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.AdditionalInfoStruct] while reading. */
internal object ContentLauncherTraitParameterStructAdapterRead1 :
    () -> ContentLauncherTrait.AdditionalInfoStruct {
  override fun invoke(): ContentLauncherTrait.AdditionalInfoStruct {
    // Each call builds a new object using only the no-argument constructor.
    return ContentLauncherTrait.AdditionalInfoStruct()
  }
}
