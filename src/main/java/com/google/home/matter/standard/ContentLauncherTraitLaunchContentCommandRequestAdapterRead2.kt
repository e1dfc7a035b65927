/*
 * Stateless singleton that can be used as a zero-argument factory for a default
 * PlaybackPreferencesStruct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.PlaybackPreferencesStruct] while reading. */
internal object ContentLauncherTraitLaunchContentCommandRequestAdapterRead2 :
  () -> ContentLauncherTrait.PlaybackPreferencesStruct {
  override fun invoke(): ContentLauncherTrait.PlaybackPreferencesStruct {
    // Each call builds a new instance, so callers may change it without affecting later calls.
    return ContentLauncherTrait.PlaybackPreferencesStruct()
  }
}
