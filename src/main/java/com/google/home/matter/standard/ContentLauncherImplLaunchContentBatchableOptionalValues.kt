package com.google.home.matter.standard

/**
 * Batchable optional args for [com.google.home.matter.standard.ContentLauncherTrait.LaunchContentCommand]
 * that record which optional fields were set.
 */
class ContentLauncherImplLaunchContentBatchableOptionalValues internal constructor() :
  ContentLauncherTrait.LaunchContentCommand.OptionalArgs {

  /** Flags marking which optional arguments were set. */
  private val presentFlags = BooleanArray(3)

  /**
   * The empty string is a placeholder; whether text was set is tracked by presentFlags, not by
   * this value.
   */
  private var text: String = ""

  /**
   * A fresh default struct stands in until set; presence is tracked separately by presentFlags,
   * not by this value.
   */
  private var playbackPreferences: ContentLauncherTrait.PlaybackPreferencesStruct = ContentLauncherTrait.PlaybackPreferencesStruct()
}
