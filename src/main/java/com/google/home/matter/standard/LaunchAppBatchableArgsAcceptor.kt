package com.google.home.matter.standard

internal object LaunchAppBatchableArgsAcceptor : (ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional LaunchApp argument unset for the batched call.
   */
  override fun invoke(args: ApplicationLauncherTrait.LaunchAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
