/*
 * Stateless singleton that can be used as a zero-argument factory returning a default
 * TrackPreferenceStruct.
 */
package com.google.home.matter.standard

/** Supplies a default [ContentLauncherTrait.TrackPreferenceStruct] while reading. */
internal object ContentLauncherTraitPlaybackPreferencesStructAdapterRead1 :
    () -> ContentLauncherTrait.TrackPreferenceStruct {
  override fun invoke(): ContentLauncherTrait.TrackPreferenceStruct {
    // Each call returns a new instance, so no state is shared between calls.
    return ContentLauncherTrait.TrackPreferenceStruct()
  }
}
