package com.google.home.google

/** Supplies a default [ExtendedKeypadInputTrait.Key] when reading an extended send-key request. */
object SendKeyRequestKeyDefault : () -> ExtendedKeypadInputTrait.Key {
  /**
   * Each call builds a new Key, so separate requests never share a default instance.
   */
  override fun invoke(): ExtendedKeypadInputTrait.Key = ExtendedKeypadInputTrait.Key()
}
