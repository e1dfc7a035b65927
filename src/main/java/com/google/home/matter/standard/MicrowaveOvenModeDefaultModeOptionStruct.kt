/*
 * Supplies a fresh default ModeOptionStruct, built with its no-argument constructor, on each
 * invoke.
 */
package com.google.home.matter.standard

private object MicrowaveOvenModeDefaultModeOptionStruct: () -> MicrowaveOvenModeTrait.ModeOptionStruct  {
  override fun invoke(): MicrowaveOvenModeTrait.ModeOptionStruct = MicrowaveOvenModeTrait.ModeOptionStruct()
}
