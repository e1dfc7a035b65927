package com.google.home.matter.standard

/** Default initializer for the open command's optional arguments; sets nothing. */
private object OpenOptionalArgsInit :
  (ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) -> Unit {
  /**
   * Intentionally empty, so the command is sent with no optional arguments set.
   */
  fun applyOptionalArgs(args: ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) {}

  override operator fun invoke(args: ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) {
    applyOptionalArgs(args)
  }
}
