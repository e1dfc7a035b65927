/*
 * Stateless singleton with the same behaviour as the other style-information factories: invoking
 * it builds a default StyleInformationStruct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.StyleInformationStruct] while reading. */
internal object ContentLauncherTraitBrandingInformationStructAdapterRead2 :
    () -> ContentLauncherTrait.StyleInformationStruct {
  override fun invoke(): ContentLauncherTrait.StyleInformationStruct {
    // Each call returns a new object, so changing one result leaves later results untouched.
    return ContentLauncherTrait.StyleInformationStruct()
  }
}
