/*
 * Each call of this function object returns a new RvcRunModeTrait.ModeTagStruct from its
 * no-argument constructor.
 */
package com.google.home.matter.standard

private object RvcRunModeDefaultModeTagStruct : () -> RvcRunModeTrait.ModeTagStruct {
  override fun invoke(): RvcRunModeTrait.ModeTagStruct = RvcRunModeTrait.ModeTagStruct()
}
