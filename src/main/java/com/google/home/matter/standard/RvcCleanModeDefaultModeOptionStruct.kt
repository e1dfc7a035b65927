/*
 * A function object whose every call returns a new RvcCleanModeTrait.ModeOptionStruct from its
 * no-argument constructor.
 */
package com.google.home.matter.standard

private object RvcCleanModeDefaultModeOptionStruct : () -> RvcCleanModeTrait.ModeOptionStruct {
  override fun invoke(): RvcCleanModeTrait.ModeOptionStruct = RvcCleanModeTrait.ModeOptionStruct()
}
