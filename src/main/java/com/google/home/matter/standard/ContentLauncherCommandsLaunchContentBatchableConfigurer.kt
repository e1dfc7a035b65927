package com.google.home.matter.standard

/**
 * Default, empty configuration block for the optional arguments of the batchable launch content
 * command.
 */
internal object ContentLauncherCommandsLaunchContentBatchableConfigurer :
  (ContentLauncherTrait.LaunchContentCommand.OptionalArgs) -> Unit {

  /** Runs the empty configure block. */
  override fun invoke(
    optionalArgs: ContentLauncherTrait.LaunchContentCommand.OptionalArgs
  ) = configure(optionalArgs)

  /** Leaves the optionalArgs unchanged. */
  fun configure(
    optionalArgs: ContentLauncherTrait.LaunchContentCommand.OptionalArgs
  ) {}
}
