/*
 * Stateless singleton that can be used as a () -> DimensionStruct value returning a default
 * struct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.DimensionStruct] while reading. */
internal object ContentLauncherTraitStyleInformationStructAdapterRead1 :
    () -> ContentLauncherTrait.DimensionStruct {
  override fun invoke(): ContentLauncherTrait.DimensionStruct {
    // Each call returns a new instance rather than a shared one.
    return ContentLauncherTrait.DimensionStruct()
  }
}
