/*
 * Supplies a no-op configuration block for batchable SetCookingParameters optional arguments;
 * invoking it passes the arguments to configure, which leaves them unchanged.
 */
package com.google.home.matter.standard

/** Default optional-arguments block for batchable SetCookingParameters; sets nothing. */
private object MicrowaveOvenControlCommandsSetCookingParametersBatchable1 :
  Function1<MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs, Unit> {
  fun configure(args: MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs) {
  }

  override fun invoke(o: MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs) {
    configure(o)
  }
}
