/*
 * Function object returning a new default ModeTagStruct from its no-argument constructor.
 */
package com.google.home.matter.standard

private object MicrowaveOvenModeDefaultModeTagStruct: () -> MicrowaveOvenModeTrait.ModeTagStruct  {
  override fun invoke(): MicrowaveOvenModeTrait.ModeTagStruct = MicrowaveOvenModeTrait.ModeTagStruct()
}
