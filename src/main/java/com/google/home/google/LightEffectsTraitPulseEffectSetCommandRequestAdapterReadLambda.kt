package com.google.home.google

/**
 * Supplies a default [LightEffectsTrait.Color] while reading a pulse effect set request.
 */
private object LightEffectsTraitPulseEffectSetCommandRequestAdapterReadLambda : () -> LightEffectsTrait.Color {
  /**
   * Returns a new default value each call, so readers never share one mutable instance.
   */
  override fun invoke(
  ): LightEffectsTrait.Color = LightEffectsTrait.Color()
}
