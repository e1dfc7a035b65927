package com.google.home.matter.standard

internal object HideAppArgsAcceptor : (ApplicationLauncherTrait.HideAppCommand.OptionalArgs) -> Unit {
  /**
   * Leaves every optional HideApp argument at its default value.
   */
  override fun invoke(args: ApplicationLauncherTrait.HideAppCommand.OptionalArgs) {
    /* intentional no-op: no optional command args are set */
  }
}
