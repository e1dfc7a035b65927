package com.google.home.matter.standard

internal object HideAppBatchableArgsAcceptor : (ApplicationLauncherTrait.HideAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional HideApp argument unset for the batched call.
   */
  override fun invoke(args: ApplicationLauncherTrait.HideAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
