package com.google.home.google

/** Supplies a default [ExtendedMediaInputTrait.AvailableInput] when reading media input attributes. */
object MediaInputAvailableInputDefault : () -> ExtendedMediaInputTrait.AvailableInput {
  /**
   * Each call builds a fresh AvailableInput, so readers never share a mutable default.
   */
  override fun invoke(): ExtendedMediaInputTrait.AvailableInput = ExtendedMediaInputTrait.AvailableInput()
}
