package com.google.home.matter.standard

/**
 * Optional args for [com.google.home.matter.standard.ContentLauncherTrait.LaunchUrlCommand] that
 * record which optional fields were set.
 */
class ContentLauncherImplLaunchUrlOptionalValues internal constructor() :
  ContentLauncherTrait.LaunchUrlCommand.OptionalArgs {

  /** Flags marking which optional arguments were set. */
  private val presentFlags = BooleanArray(2)

  /**
   * The empty string is a placeholder; whether text was set is tracked by presentFlags, not by
   * this value.
   */
  private var text: String = ""

  /**
   * A fresh default struct stands in until set; presence is tracked by presentFlags, not by this
   * value.
   */
  private var brandingInformation: ContentLauncherTrait.BrandingInformationStruct = ContentLauncherTrait.BrandingInformationStruct()
}
