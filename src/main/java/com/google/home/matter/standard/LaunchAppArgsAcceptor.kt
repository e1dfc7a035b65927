package com.google.home.matter.standard

internal object LaunchAppArgsAcceptor : (ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional LaunchApp argument at its default value.
   */
  override fun invoke(args: ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
