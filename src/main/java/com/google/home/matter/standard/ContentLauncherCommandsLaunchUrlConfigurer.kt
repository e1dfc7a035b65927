package com.google.home.matter.standard

/** Default, empty configuration block for the optional arguments of the launch URL command. */
internal object ContentLauncherCommandsLaunchUrlConfigurer :
  (ContentLauncherTrait.LaunchUrlCommand.OptionalArgs) -> Unit {

  /** Runs the empty configure block. */
  override fun invoke(optionalArgs: ContentLauncherTrait.LaunchUrlCommand.OptionalArgs) {
    // The object itself is the default lambda, so a caller that passes no block still gets a
    // non-null configurer that changes nothing.
    configure(optionalArgs)
  }

  /** Leaves the optionalArgs unchanged. */
  fun configure(optionalArgs: ContentLauncherTrait.LaunchUrlCommand.OptionalArgs) {}
}
