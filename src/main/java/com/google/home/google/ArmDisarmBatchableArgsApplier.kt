package com.google.home.google

/** Default optional-arguments block for the batchable arm/disarm command; sets nothing. */
public object ArmDisarmBatchableArgsApplier {
  /**
   * The body is empty, so every optional argument keeps its unset default.
   */
  public fun ArmDisarmTrait.ArmDisarmCommand.OptionalArgs.applyOptionalArgs() {
  }
}
