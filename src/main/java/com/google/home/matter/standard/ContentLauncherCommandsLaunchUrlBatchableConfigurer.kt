package com.google.home.matter.standard

/**
 * Default, empty configuration block for the optional arguments of the batchable launch URL
 * command.
 */
internal object ContentLauncherCommandsLaunchUrlBatchableConfigurer :
  (ContentLauncherTrait.LaunchUrlCommand.OptionalArgs) -> Unit {

  /** Runs the empty configure block. */
  override fun invoke(
    optionalArgs: ContentLauncherTrait.LaunchUrlCommand.OptionalArgs
  ) = configure(optionalArgs)

  /** Leaves the optionalArgs unchanged. */
  fun configure(
    optionalArgs: ContentLauncherTrait.LaunchUrlCommand.OptionalArgs
  ) {}
}
