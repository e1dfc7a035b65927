package com.google.home.google

/** Supplies default [ExtendedMediaInputTrait.InputNames] when reading an available input. */
object MediaInputInputNamesDefault : () -> ExtendedMediaInputTrait.InputNames {
  /**
   * Each call builds fresh InputNames, so available inputs never share a default.
   */
  override fun invoke(): ExtendedMediaInputTrait.InputNames = ExtendedMediaInputTrait.InputNames()
}
