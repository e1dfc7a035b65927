package com.google.home.google

/**
 * Supplies a default [LightEffectsTrait.SpectrumHsv] while reading a [LightEffectsTrait.Color].
 */
private object LightEffectsTraitColorAdapterReadLambda : () -> LightEffectsTrait.SpectrumHsv {
  /**
   * Returns a new default value each call, so readers never share one mutable instance.
   */
  override fun invoke(
  ): LightEffectsTrait.SpectrumHsv = LightEffectsTrait.SpectrumHsv()
}
