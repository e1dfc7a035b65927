package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

object BitmapConstraintKt {
  /**
   * Empty DSL with no builder behind it; the companion object declares nothing.
   */
  class Dsl {
    companion object

    // Type marker for the repeated combined bits list.
    class CombinedBitsProxy private constructor() : zzst()
  }
}
