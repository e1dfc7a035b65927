package com.google.home.google

/** Supplies an empty [DispenseTrait.Preset] while reading attributes. */
private object DispenseTraitAttributesAdapterRead3 : () -> DispenseTrait.Preset {
  /**
   * Each call returns a new Preset, so callers do not share one instance.
   */
  override operator fun invoke(): DispenseTrait.Preset = DispenseTrait.Preset()
}
