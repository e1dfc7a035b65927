package com.google.home.google

/** Supplies a default [ExtendedKeypadInputTrait.Key] when reading keypad attributes. */
object KeypadAttributesKeyDefault : () -> ExtendedKeypadInputTrait.Key {
  /**
   * Each call builds a new Key, so a caller never shares one default instance with another.
   */
  override fun invoke(): ExtendedKeypadInputTrait.Key = ExtendedKeypadInputTrait.Key()
}
