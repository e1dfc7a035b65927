/*
 * Factory that returns a new default PresetNameSynonym on each call.
 */
package com.google.home.google

private object DispenseTraitPresetAdapterRead1 : () -> DispenseTrait.PresetNameSynonym {
  override operator fun invoke(): DispenseTrait.PresetNameSynonym = DispenseTrait.PresetNameSynonym()
}
