/*
 * Each call of this function object returns a new RvcRunModeTrait.ModeOptionStruct from its
 * no-argument constructor.
 */
package com.google.home.matter.standard

private object RvcRunModeDefaultModeOptionStruct : () -> RvcRunModeTrait.ModeOptionStruct {
  override fun invoke(): RvcRunModeTrait.ModeOptionStruct = RvcRunModeTrait.ModeOptionStruct()
}
