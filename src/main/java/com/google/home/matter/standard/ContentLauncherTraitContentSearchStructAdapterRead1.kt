/*
 * Stateless singleton that can be used as a () -> ParameterStruct factory and returns a
 * default-constructed struct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.ParameterStruct] while reading. */
internal object ContentLauncherTraitContentSearchStructAdapterRead1 :
    () -> ContentLauncherTrait.ParameterStruct {
  override fun invoke(): ContentLauncherTrait.ParameterStruct {
    // Each call builds a new instance, so results are not shared.
    return ContentLauncherTrait.ParameterStruct()
  }
}
