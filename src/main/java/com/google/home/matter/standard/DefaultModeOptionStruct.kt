/*
 * Supplies a fresh, default-constructed LaundryWasherModeTrait.ModeOptionStruct each time this
 * object is invoked as a function.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object DefaultModeOptionStruct : Function0<LaundryWasherModeTrait.ModeOptionStruct> {
  override operator fun invoke(): LaundryWasherModeTrait.ModeOptionStruct {
    return LaundryWasherModeTrait.ModeOptionStruct()
  }
}
