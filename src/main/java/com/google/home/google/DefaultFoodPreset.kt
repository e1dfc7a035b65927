package com.google.home.google

/**
 * Default constructor for the [CookTrait.FoodPreset] type.
 */
internal object DefaultFoodPreset : () -> CookTrait.FoodPreset {
  /**
   * Builds a fresh instance per call using only constructor defaults.
   */
  override operator fun invoke(): CookTrait.FoodPreset = CookTrait.FoodPreset()
}
