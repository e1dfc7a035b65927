/*
 * Supplies a new default-built Speed value on every call.
 */
package com.google.home.google

internal object DefaultSpeed : () -> ExtendedFanControlTrait.Speed {
  override fun invoke() = ExtendedFanControlTrait.Speed()
}
