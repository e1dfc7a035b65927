/*
 * Each call of this function object returns a new RvcCleanModeTrait.ModeTagStruct from its
 * no-argument constructor.
 */
package com.google.home.matter.standard

private object RvcCleanModeDefaultModeTagStruct : () -> RvcCleanModeTrait.ModeTagStruct {
  override fun invoke(): RvcCleanModeTrait.ModeTagStruct = RvcCleanModeTrait.ModeTagStruct()
}
