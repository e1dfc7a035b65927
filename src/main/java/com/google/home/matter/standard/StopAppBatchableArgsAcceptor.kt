package com.google.home.matter.standard

internal object StopAppBatchableArgsAcceptor : (ApplicationLauncherTrait.StopAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional StopApp argument unset for the batched call.
   */
  override fun invoke(args: ApplicationLauncherTrait.StopAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
