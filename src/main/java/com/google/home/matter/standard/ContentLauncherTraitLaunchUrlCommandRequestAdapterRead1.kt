/*
 * Stateless singleton that can be used as a () -> BrandingInformationStruct value returning a
 * default-constructed struct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.BrandingInformationStruct] while reading. */
internal object ContentLauncherTraitLaunchUrlCommandRequestAdapterRead1 :
    () -> ContentLauncherTrait.BrandingInformationStruct {
  override fun invoke(): ContentLauncherTrait.BrandingInformationStruct {
    // Each call returns a new instance instead of a shared one.
    return ContentLauncherTrait.BrandingInformationStruct()
  }
}
