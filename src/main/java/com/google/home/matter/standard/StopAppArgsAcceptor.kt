package com.google.home.matter.standard

internal object StopAppArgsAcceptor : (ApplicationLauncherTrait.StopAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional StopApp argument at its default value.
   */
  override fun invoke(args: ApplicationLauncherTrait.StopAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
