/*
 * Stateless singleton that can be invoked like a function to get a default ContentSearchStruct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.ContentSearchStruct] while reading. */
internal object ContentLauncherTraitLaunchContentCommandRequestAdapterRead1 :
    () -> ContentLauncherTrait.ContentSearchStruct {
  override fun invoke(): ContentLauncherTrait.ContentSearchStruct {
    // Each call returns a new object from the no-argument constructor.
    return ContentLauncherTrait.ContentSearchStruct()
  }
}
