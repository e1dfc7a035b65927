/*
 * Optional-argument holder that only this module can construct, starting with five false presence
 * flags.
 */
package com.google.home.matter.standard

public class SetCookingParametersBatchableOptionalValues internal constructor() :
  MicrowaveOvenControlTrait.SetCookingParametersCommand.OptionalArgs {
  private val optionalPresence: BooleanArray = BooleanArray(5)
}
