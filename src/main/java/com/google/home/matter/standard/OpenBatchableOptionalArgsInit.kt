package com.google.home.matter.standard

/** Default initializer for the batchable open command's optional arguments; sets nothing. */
private object OpenBatchableOptionalArgsInit :
  (ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) -> Unit {
  /**
   * Intentionally empty; the batchable command then carries no optional arguments.
   */
  fun applyOptionalArgs(args: ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) {}

  override operator fun invoke(args: ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs) {
    applyOptionalArgs(args)
  }
}
