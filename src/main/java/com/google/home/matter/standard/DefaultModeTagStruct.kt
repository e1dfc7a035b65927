/*
 * Supplies a fresh, default-constructed LaundryWasherModeTrait.ModeTagStruct on every invocation
 * as a zero-argument function.
 */
package com.google.home.matter.standard

import kotlin.jvm.functions.Function0

internal object DefaultModeTagStruct : Function0<LaundryWasherModeTrait.ModeTagStruct> {
  override operator fun invoke(): LaundryWasherModeTrait.ModeTagStruct {
    return LaundryWasherModeTrait.ModeTagStruct()
  }
}
